#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to $1/aars: their classes.jar and libs/ go into $1/classes,
# their res/ go to aapt. aapt then writes R (app and AAR packages) to $1/generated-sources/r and
# the resource package that Robolectric loads, named in test_config.properties.
set -euo pipefail
B=$1
base=$(cd "$(dirname "$0")/.." && pwd)
main=$base/src/main
mkdir -p "$B/classes" "$B/generated-sources/r" "$B/generated-test-resources/com/android/tools"
res=(-S "$main/res")
pkgs=()
for a in "$B"/aars/*.aar; do
    d=$B/aar/$(basename "$a" .aar)
    rm -rf "$d" && mkdir -p "$d"
    (cd "$d" && jar xf "$a")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && (cd "$B/classes" && jar xf "$j")
    done
    [ -d "$d/res" ] && res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && [ -d "$d/res" ] && pkgs+=("$p")
done
rm -rf "$B/classes/META-INF"
assets=()
[ -d "$main/assets" ] && assets=(-A "$main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
    "${res[@]}" "${assets[@]}" -J "$B/generated-sources/r" -F "$B/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$B/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$B/resources.ap_
android_merged_manifest=$main/AndroidManifest.xml
android_custom_package=com.torsanor.tydgeflow
PROPS
