#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and makes R and the resource APK with Debian's aapt.
# Called by Maven in generate-sources (see pom.xml); works in target/.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
pkg=com.nortenix.android_girlywallpapers
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res_args=() extra=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  unzip -qo "$aar" -d "$dir"
  # Robolectric's own AARs (androidx.test) belong on the test class path only.
  case "$name" in androidx.*) out="$target/test-classes" ;; *) out="$target/classes" ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
rm -rf "$target/classes/META-INF" "$target/test-classes/META-INF"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk --custom-package "$pkg" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")" -J "$target/generated-sources/r" -F "$target/resources.ap_"
top=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/$target/resources.ap_
android_custom_package=$pkg
PROPS
