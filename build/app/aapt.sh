#!/usr/bin/env bash
# Makes the R classes and the resources apk with Debian's aapt: the project's res (src/main/res)
# over the res of each AAR that build/libs unpacked. Also writes Robolectric's test_config.properties.
# Run from build/app (Maven's exec plugin does).
set -euo pipefail
top=$(cd ../.. && pwd)
out=$PWD/target
gen=$out/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" "$out/test-classes/com/android/tools"
args=(); [ -d "$top/src/main/assets" ] && args+=(-A "$top/src/main/assets")
pkgs=(de.talnolor.common de.talnolor.style de.talnolor.qrscanner.play)
for d in ../libs/target/aar/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${args[@]}" \
  -I "${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}" \
  -J "$gen" -F "$out/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=de.talnolor.android
PROPS
