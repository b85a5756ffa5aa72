#!/bin/sh
# Run by the build in target/: unpacks the AARs that Maven copied to dependency/, puts their
# classes on the class path (classes/), links the app's and the libraries' resources and assets
# into app.apk with aapt, and compiles the R classes that aapt makes.
set -e
project="$1"
mkdir -p classes gen aar
res=""
packages=""
for aar in dependency/*.aar; do
    dir="aar/$(basename "$aar" .aar)"
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d classes -x 'META-INF/*'
    fi
    if [ -d "$dir/res" ]; then
        res="$res -S $dir/res"
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages="${packages:+$packages:}$package"
done
aapt p -fm --auto-add-overlay -M "$project/src/main/AndroidManifest.xml" -S "$project/src/main/res" $res \
    -A "$project/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    -J gen -F app.apk --extra-packages "$packages"
javac -nowarn -d classes $(find gen -name R.java)
