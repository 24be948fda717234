#!/usr/bin/env bash
# Build step, run by Maven in generate-sources. Maven puts no aar on a class path: this unpacks each aar that
# the pom copied to target/aar, puts its classes on the class path (androidx.test's on the test class path),
# and has Debian's aapt make R for the app and each library package, and the resource apk Robolectric reads.
set -e
out=$PWD/target
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r"
res=() packages=()
for aar in "$out"/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir "$dir" && (cd "$dir" && jar xf "$aar")
  case $aar in */androidx.test*) classes=test-classes ;; *) classes=classes ;; esac
  if [ -f "$dir/classes.jar" ]; then (cd "$out/$classes" && jar xf "$dir/classes.jar"); fi
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"); fi
done
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
