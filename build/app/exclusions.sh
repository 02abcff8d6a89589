#!/usr/bin/env bash
# Recomputes the exclude list of build/app/pom.xml: javac over the whole tree finds the files with
# errors of their own; then, starting from those, files that fail only because an excluded file
# is missing are added until the rest compiles. The list only shrinks: a file is dropped from it
# when it compiles, and none is added that is not there already (new files aside).
# Run from build/app after `mvn -B install -DskipTests` (it needs the R classes and build/libs).
set -euo pipefail
cd "$(dirname "$0")"
top=$(cd ../.. && pwd); src=$top/src/main/java; gen=$PWD/target/generated-sources/r
work=$(mktemp -d); trap 'rm -rf "$work"' EXIT
mvn -B -q -o dependency:build-classpath -Dmdep.outputFile="$work/cp" -Dmdep.includeScope=provided >/dev/null
cp="$(cat "$work/cp")"
sed -n 's#^ *<exclude>\(.*\)</exclude>#\1#p' pom.xml | sort -u > "$work/current"
(cd "$src" && find . -name '*.java' | sed 's#^\./##' | sort) > "$work/all"
compile() { # $1: file of excluded paths; prints the paths of files with errors
  comm -23 "$work/all" "$1" | sed "s#^#$src/#" > "$work/files"
  find "$gen" -name '*.java' >> "$work/files"
  rm -rf "$work/out"; mkdir "$work/out"
  javac -J-Xmx4g -d "$work/out" -cp "$cp" -Xmaxerrs 1000000 -nowarn -encoding UTF-8 @"$work/files" > "$work/log" 2>&1 || true
  { grep -oE "^$src/[^:]+\.java:[0-9]+: error" "$work/log" || true; } | sed -E "s#^$src/##; s#:[0-9]+: error##" | sort -u
}
: > "$work/none"
compile "$work/none" > "$work/own"
new=$(comm -23 "$work/own" "$work/current" | grep -c . || true)
comm -12 "$work/own" "$work/current" > "$work/ex"
comm -23 "$work/own" "$work/current" >> "$work/ex"; sort -u -o "$work/ex" "$work/ex"
while :; do
  compile "$work/ex" > "$work/bad"
  [ -s "$work/bad" ] || break
  cat "$work/bad" >> "$work/ex"; sort -u -o "$work/ex" "$work/ex"
done
python3 - "$work/ex" <<'PY'
import re, sys
items = sorted(set(l.strip() for l in open(sys.argv[1]) if l.strip()))
p = open('pom.xml').read()
body = ''.join('            <exclude>%s</exclude>\n' % i for i in items)
p = re.sub(r'(          <excludes>\n)(.*?)(          </excludes>)', lambda m: m.group(1) + body + m.group(3), p, count=1, flags=re.S)
open('pom.xml', 'w').write(p)
PY
echo "excluded: $(wc -l < "$work/ex") (was $(wc -l < "$work/current")); files with errors not listed before: $new"
