#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (it cannot open them itself) and makes R and the resource package with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
mkdir -p "$T/aar" "$T/assets" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=(-S src/main/res)
pkgs=()
unpack() { # $1: the AAR, $2: where its classes go
    local d=$T/aar/$(basename "$1" .aar)
    rm -rf "$d"; unzip -q -o "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$2"; done
    echo "$d"
}
for aar in $(tr ':' ' ' < "$T/aars.txt"); do
    d=$(unpack "$aar" "$T/classes")
    [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/assets/"   # the libraries' assets, merged as a build merges them
    [ -d "$d/res" ] || continue
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    case "$aar" in *support-compat*) continue ;; esac   # its R is a subset of androidx.core's, and aapt refuses both
    rm -f "$d/res/layout/mdtp_date_time_picker_dialog.xml"   # unused, needs the design library
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"[^/]*\/>/<item type="id" name="\1"\/>/g' {} +
    res+=(-S "$d/res")
done
for aar in $(tr ':' ' ' < "$T/test-aars.txt"); do
    grep -q "$aar" "$T/aars.txt" || unpack "$aar" "$T/test-classes" > /dev/null
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -A "$T/assets" "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.zallelia.smartvet
PROPS
