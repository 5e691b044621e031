#!/bin/sh
# Maven puts no AAR on a class path: this unpacks the AARs that the build copied, puts their classes
# in the class folders, and makes R and the resource table from the app's and the AARs' res and
# assets with aapt.
set -e
res=""
packages=""
for aar in target/aar-main/*.aar target/aar-test/*.aar; do
    [ -e "$aar" ] || continue
    classes=target/classes
    case $aar in target/aar-test/*)
        # the test copy holds the main AARs too; only Robolectric's own go to the test classes
        [ -e "target/aar-main/${aar##*/}" ] && continue
        classes=target/test-classes ;;
    esac
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$classes"
    fi
    if [ "$classes" = target/classes ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res="$res -S $dir/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
    if [ "$classes" = target/classes ] && [ -n "$(ls -A "$dir/assets" 2>/dev/null)" ]; then
        res="$res -A $dir/assets"
    fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    -F target/resources.ap_ --extra-packages "${packages#:}"
