#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin) from the project folder after maven-dependency-plugin has copied
# the AARs to target/aar. Maven puts no AAR on a class path, so their classes.jar files are unpacked
# into target/classes; Debian's aapt then makes R.java for the app and for each support package that
# has resources, and the resource package that Robolectric reads through test_config.properties.
set -euo pipefail
out=target
rm -rf "$out/aar-unpacked" "$out/generated-sources/r"
mkdir -p "$out/aar-unpacked" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=()
packages=()
for aar in "$out"/aar/*.aar; do
    dir="$out/aar-unpacked/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$out/classes"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -F "$out/resources.ap_"
printf 'android_resource_apk=%s\nandroid_custom_package=com.dalneno.spidy.notesapp\n' \
    "$PWD/$out/resources.ap_" > "$out/test-classes/com/android/tools/test_config.properties"
