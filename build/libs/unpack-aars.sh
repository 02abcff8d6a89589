#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar-files: its res and manifest to target/aar/<name>
# (for aapt, in build/app) and the classes of its classes.jar into target/classes (for this jar).
set -euo pipefail
rm -rf target/aar
for f in target/aar-files/*.aar; do
  d=target/aar/$(basename "$f" .aar)
  mkdir -p "$d"
  unzip -qo "$f" -d "$d" classes.jar 'res/*' AndroidManifest.xml || [ $? -eq 11 ]
  if [ -f "$d/classes.jar" ]; then
    unzip -qo "$d/classes.jar" -x 'META-INF/*' -d target/classes || [ $? -eq 11 ]
  fi
done
