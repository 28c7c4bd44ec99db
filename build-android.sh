#!/usr/bin/env bash
# Called by the pom in generate-sources: build-android.sh <local repository> <classes dir> <package> <AAR>...
# Unpacks each AAR under target/aar, puts its classes in the classes dir (on both class paths), has
# Debian's aapt make R for the app and for every AAR's package, and the resource package that
# Robolectric loads, named in com/android/tools/test_config.properties.
set -e
repo=$1 classes=$2 package=$3
shift 3
mkdir -p target/aar target/r "$classes/com/android/tools"
res=(-S src/main/res)
pkgs=
for a in "$@"; do
    d=target/aar/${a#"$repo"/}
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$classes"
    done
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/app.ap_ --extra-packages "${pkgs#:}"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/target/app.ap_" "$package" > "$classes/com/android/tools/test_config.properties"
