#!/bin/bash
# Run by Maven in generate-sources: unpacks the AARs that Maven copied to target/aars (their classes into
# target/classes, test ones into target/test-classes) and makes R and target/resources.ap_ with Debian's aapt.
set -e
cd "$(dirname "$0")"
res=()
packages=()
for kind in main test; do
    out=target/classes
    [ "$kind" = test ] && out=target/test-classes
    mkdir -p "$out"
    for aar in target/aars/$kind/*.aar; do
        [ -e "$aar" ] || continue
        # The test scope holds the main AARs too: only the test-only ones go to test-classes.
        [ "$kind" = test ] && [ -e "target/aars/main/$(basename "$aar")" ] && continue
        dir=target/aars/unpacked/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
        if [ "$kind" = main ] && [ -d "$dir/res" ]; then
            res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
