#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes.jar into the class output, test-only ones into the
# test output) and compiles src/main/res with their res/ folders into R.java and resources.ap_.
set -e
cd "$(dirname "$0")/.."
res=()
for scope in main test; do
  out=target/classes; [ $scope = test ] && out=target/test-classes
  mkdir -p $out
  for aar in target/aars/$scope/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$OLDPWD/$aar")
    [ -f "$dir/classes.jar" ] && (cd $out && jar xf "$OLDPWD/$dir/classes.jar")
    [ $scope = main ] && [ -d "$dir/res" ] && res+=(-S "$dir/res")
  done
done
rm -rf target/classes/META-INF target/test-classes/META-INF
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_ \
  --extra-packages androidx.appcompat:androidx.cardview:androidx.coordinatorlayout:androidx.core:com.google.android.material:androidx.recyclerview:androidx.transition
