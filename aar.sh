#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs that the dependency plugin copied to
# target/aars (their classes go on the class path through target/classes), makes R and the resource
# package with Debian's aapt, and points Robolectric at that package.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar-x
mkdir -p $t/aar-x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=()
pkgs=()
for aar in $t/aars/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  out=$t/classes
  case "$aar" in *androidx.test*) out=$t/test-classes ;; esac
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out"; fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" -F $t/blendcamera.ap_
printf 'android_resource_apk=%s\nandroid_custom_package=com.dalladex.blendcamera\n' \
  "$PWD/$t/blendcamera.ap_" > $t/test-classes/com/android/tools/test_config.properties
