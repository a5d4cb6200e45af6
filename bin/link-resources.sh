#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# to target/aars (their classes go to target/classes), then compiles and links every resource with
# Debian's aapt2 against its framework-res.apk into target/resources.ap_ and R classes in
# target/generated-sources/r. androidx.cardview keeps its committed R.java; its ids are pinned.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/flat" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/flat" "$T/classes" "$T/generated-sources/r"

libs=()
packages=()
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF'
    done
    if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f | head -1)" ]; then
        aapt2 compile --dir "$dir/res" -o "$T/flat/$name.zip"
        libs+=(-R "$T/flat/$name.zip")
    fi
    if [ -s "$dir/R.txt" ]; then
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ "$package" = androidx.cardview ] || packages+=("$package")
    fi
done

# uz.nisd.umsaloqa:<type>/<name> = 0x... for each id that the committed androidx/cardview/R.java holds
awk '/static final class/ { type = $5 }
     type != "styleable" && /public static final int / {
         name = $5; if (type == "style") gsub("_", ".", name)
         printf "uz.nisd.umsaloqa:%s/%s = 0x%08x\n", type, name, $7 + 0 }' \
    src/main/java/androidx/cardview/R.java > "$T/stable-ids.txt"

aapt2 compile --dir src/main/res -o "$T/flat/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o "$T/resources.ap_" -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
    --java "$T/generated-sources/r" --auto-add-overlay --stable-ids "$T/stable-ids.txt" \
    --extra-packages "$extra" "${libs[@]}" -R "$T/flat/app.zip"
