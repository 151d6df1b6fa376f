#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar-files: its classes.jar goes into this module's
# classes, its res/ and manifest stay under target/aars/<name>/ for aapt in app/.
set -euo pipefail
target=$1
rm -rf "$target/aars"
mkdir -p "$target/aars" "$target/classes"
for aar in "$target"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aars/$name"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$target/classes"
        # Kotlin finds a library's top-level functions (bundleOf, viewModel(), ...) through its
        # META-INF/*.kotlin_module, so those come along.
        unzip -q -o "$dir/classes.jar" 'META-INF/*.kotlin_module' -d "$target/classes" 2>/dev/null || true
    fi
    # aapt v1 rejects <id name="x"/> in values; it takes the same id as <item type="id" name="x"/>.
    if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<id name="([^"]+)"\s*>\s*</id>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
        # and it wants @+id where a layout names an id that a later view declares.
        find "$dir/res" -path '*layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
done
# android:lStar is an API 31 attribute that aapt v1 with the API 29 framework can't link; the
# copy of core's styleable goes without it, and app/aapt.sh points its index at core's own lStar.
sed -i '/<attr name="android:lStar"\/>/d' "$target/aars/core/res/values/values.xml"
