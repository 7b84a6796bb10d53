#!/usr/bin/env bash
# Android build steps Maven has no plugin for: unpacks the AARs onto the class paths,
# makes R for the app and every AAR package plus the binary resource APK with Debian's aapt,
# writes BuildConfig and the config through which Robolectric finds the resources.
set -euo pipefail
root=$1 target=$2 build_type=$3
unpacked=$target/aar-unpacked
gen=$target/generated-sources/r
mkdir -p "$unpacked" "$gen/com/goeastanglia/bus" "$target/classes" "$target/test-classes/com/android/tools" "$target/assets"

res_args=() packages=()
for aar in "$target"/aars/main/*/*.aar "$target"/aars/test/*/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  case $aar in */aars/test/*) classes=$target/test-classes ;; *) classes=$target/classes ;; esac
  if [ ! -e "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
    done
    touch "$dir/.done"
  fi
  [ "$classes" = "$target/classes" ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$target/assets/"
done

cat > "$gen/com/goeastanglia/bus/BuildConfig.java" <<JAVA
package com.goeastanglia.bus;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.goeastanglia.bus";
  public static final String BUILD_TYPE = "$build_type";
}
JAVA

# the app's own assets (stops.json, init.json) go into the resource APK beside the AARs
[ -d "$root/src/main/assets" ] && cp -r "$root/src/main/assets/." "$target/assets/"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$root/src/main/res" "${res_args[@]}" \
  --extra-packages "$extra" \
  -A "$target/assets" \
  -J "$gen" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.goeastanglia.bus
PROPS
