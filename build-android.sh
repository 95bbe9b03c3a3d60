#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by the POM in generate-sources:
# unpacks the aars onto the class path, runs Debian's aapt (R for the app and for every library
# package, and the resource apk that Robolectric loads), writes Robolectric's
# test_config.properties and builds the native stand-in of stubs/app-keys.
# Usage: build-android.sh JAVA_HOME
set -euo pipefail
java_home="$1"
cd "$(dirname "$0")"
t="$PWD/target"
unpacked="$t/aar-unpacked"
rm -rf "$unpacked" "$t/generated-sources/r"
mkdir -p "$unpacked" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/native"

res_args=()
packages=()
for aar in "$t"/aars/*/*.aar; do
    scope=$(basename "$(dirname "$aar")")
    dir="$unpacked/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    dest="$t/classes"
    [ "$scope" = test ] && dest="$t/test-classes"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
    done
    [ "$scope" = test ] && continue
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages+=("$package")
    if [ -d "$dir/res" ]; then
        # aapt v1 with API 29 framework resources rejects some things that newer aars hold.
        find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[1-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"( )?/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' \
            -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        res_args+=(-S "$dir/res")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.apk"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.apk
android_custom_package=com.tellevex.generic
PROPS

gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$t/native/libapp-keys.so" stubs/app-keys/app-keys.c
