#!/usr/bin/env bash
# Links the app's resources with those of every unpacked AAR (../libs/target/aars) using Debian's
# aapt: R.java for the app and each library package, the resources apk that Robolectric loads,
# and the test_config.properties that tells Robolectric where they are.
set -euo pipefail
target=$1
here=$(cd "$(dirname "$0")" && pwd)
src=$here/../src/main
aars=$here/../libs/target/aars
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
out=$target/aapt
rm -rf "$gen" "$out"
mkdir -p "$gen" "$out/com/android/tools"

args=()
packages=()
for dir in "$aars"/*/; do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay --no-version-vectors -J "$gen" -M "$src/AndroidManifest.xml" \
    -S "$src/res" "${args[@]}" --extra-packages "$extra" \
    $( [ -d "$src/assets" ] && echo -A "$src/assets" ) \
    -I "$framework" -F "$out/resources.ap_"

# core's ColorStateListItem lost android:lStar for aapt (../libs/unpack-aars.sh); its index
# reads the library's own lStar attribute, which stands for the same value.
core_r=$gen/androidx/core/R.java
if [ -f "$core_r" ] && ! grep -q ColorStateListItem_android_lStar "$core_r"; then
    sed -i -E 's/^(\s*)public static (final )?int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static \2int ColorStateListItem_android_lStar = \3;/' "$core_r"
fi

cp "$src/AndroidManifest.xml" "$out/AndroidManifest.xml"
cat > "$out/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$out/AndroidManifest.xml
android_custom_package=com.renlaria.foxpay
PROPS

# Robolectric needs androidx.test:monitor's classes (copied as an AAR by the pom).
if [ -f "$target/test-aars/monitor.aar" ]; then
    mkdir -p "$target/test-aars/monitor"
    unzip -q -o "$target/test-aars/monitor.aar" classes.jar -d "$target/test-aars/monitor"
fi
