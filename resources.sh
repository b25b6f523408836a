#!/usr/bin/env bash
# Run by Maven once the AARs are in target/aar: aapt compiles src/main/res with their res/ into
# target/resources.ap_ and writes the AndroidX R classes (the committed R.java stands for the app's);
# their classes go to target/classes, and Robolectric is told where resources and manifest are.
set -euo pipefail
t=$PWD/target
res=(-S src/main/res) pkgs=()
mkdir -p "$t/r" "$t/classes/com/android/tools"
for a in "$t"/aar/*.aar; do
    d=${a%.aar}
    mkdir -p "$d" && (cd "$d" && jar xf "$a")
    [ -d "$d/res" ] && res+=(-S "$d/res")
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    [ -f "$d/classes.jar" ] && (cd "$t/classes" && jar xf "$d/classes.jar")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/r" -F "$t/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
rm "$t/r/com/example/notes/R.java"
javac -d "$t/classes" $(find "$t/r" -name R.java)
printf '%s\n' "android_resource_apk=$t/resources.ap_" \
    "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" \
    "android_custom_package=com.example.notes" > "$t/classes/com/android/tools/test_config.properties"
