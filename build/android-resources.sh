#!/usr/bin/env bash
# Called by the Maven build (generate-sources) from target/: puts the classes of the AARs on the
# class paths (test ones in test-aar-classes), runs aapt over the app's and the AARs' resources (R classes and resources.ap_), and
# writes the test config that Robolectric reads. Arguments: project dir, framework-res.apk.
set -e
base=$1; framework=$2
mkdir -p classes test-aar-classes test-classes/com/android/tools generated-sources/r
res=(); packages=recovery.com.recoveryresident
for aar in aars/*.aar test-aars/*.aar; do
    [ -f "$aar" ] || continue
    out=classes
    case $aar in test-aars/*) [ -f "aars/${aar#test-aars/}" ] && continue; out=test-aar-classes;; esac
    dir=${aar%.aar}
    rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
    done
    if [ $out = classes ] && [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" "${res[@]}" -J generated-sources/r --extra-packages "$packages" -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=io.dcloud.general\n' \
    "$base/src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
