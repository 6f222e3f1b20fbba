#!/usr/bin/env bash
# Maven's generate-sources step: unpacks the AARs that dependency:copy-dependencies put in target/aar,
# puts their classes on the class path folders and runs Debian's aapt, which makes R and resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf "$T/aar-unpacked" "$T/generated-sources/aapt"
mkdir -p "$T/aar-unpacked" "$T/generated-sources/aapt" "$T/classes" "$T/test-classes"

res=()
packages=()
# target/aar/test holds every AAR; those also in target/aar/main are unpacked once, for main.
for scope in main test; do
    out=$T/classes
    [ "$scope" = test ] && out=$T/test-classes
    for aar in "$T/aar/$scope"/*.aar; do
        dir=$T/aar-unpacked/$(basename "$aar" .aar)
        [ -d "$dir" ] && continue
        unzip -q "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qq -o "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null
        done
        [ "$scope" = main ] || continue
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        # A library with resources gets its R class, but for the two whose R the sources hold.
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        case "$pkg" in
            androidx.drawerlayout|androidx.recyclerview) ;;
            *) [ -s "$dir/R.txt" ] && packages+=("$pkg") ;;
        esac
    done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/aapt" --custom-package ru.selbevan.diary_two \
    --extra-packages "$extra" \
    -F "$T/resources.ap_"
