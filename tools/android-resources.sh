#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to <build>/aars, puts their classes in <build>/classes, runs Debian's aapt
# over the app's res/ and the AARs' res/ (R for the app and each AAR package, and the resource package
# Robolectric reads), and writes Robolectric's test_config.properties.
set -euo pipefail
build=$1
top=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$build/classes" "$build/test-classes/com/android/tools" "$build/generated-sources/r"
res_args=() packages=()
for aar in "$build"/aars/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$build/classes"
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$build/generated-sources/r" -M "$top/src/main/AndroidManifest.xml" \
  -S "$top/src/main/res" "${res_args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$build/resources.ap_" --extra-packages "$extra"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_resources=$top/src/main/res
android_merged_assets=$top/src/main/assets
android_resource_apk=$build/resources.ap_
android_custom_package=br.com.normevia
PROPS
