#!/usr/bin/env bash
# The Android part of the build: unpacks the AARs that Maven copied into target/aars, puts their
# classes on the class path (target/classes, target/test-classes for the test-only ones), links the
# resources with Debian's aapt into R classes and target/resources.ap_, and tells Robolectric where
# they are (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

unpack() { # unpack AAR-FILE CLASSES-DIR
    local dir="$T/aar/$(basename "$1" .aar)"
    mkdir -p "$dir"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    return 0
}
for aar in "$T"/aars/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/test-aars/*.aar; do unpack "$aar" "$T/test-classes"; done

sed 's/\${applicationId}/com.example.quotesmaker/g' src/main/AndroidManifest.xml > "$T/AndroidManifest.xml"

res=(-S src/main/res)
packages=()
for dir in "$T"/aar/*/; do
    [ -f "$dir/AndroidManifest.xml" ] || continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$T/AndroidManifest.xml" "${res[@]}" -A src/main/assets \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "$extra"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$T/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.example.quotesmaker
PROPS
