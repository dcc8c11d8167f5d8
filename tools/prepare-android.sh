#!/bin/sh
# Build step run by Maven (initialize): unpacks the AARs that maven-dependency-plugin copied,
# puts their classes into target/classes (Maven puts no AAR on a class path), runs aapt over the app's and the AARs'
# resources (R classes and target/resources.ap_ for Robolectric), and stages src/main/java,
# less the files in tools/excluded-sources.txt, into target/src-staged.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aars $T/aar-jar $T/src-staged $T/generated-r
mkdir -p $T/aars $T/aar-jar $T/src-staged $T/generated-r
RES=""
PKGS=""
for aar in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$aar" .aar)
  mkdir -p "$d"
  (cd "$d" && jar xf "../../../$aar")
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && (cd $T/aar-jar && jar xf "../../$jar")
  done
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    # Debian's aapt knows ids only as <item type="id">.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's#<id name=#<item type="id" name=#g' {} +
    RES="$RES -S $d/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    PKGS="$PKGS${PKGS:+:}$pkg"
  fi
done
# Kotlin finds the AARs' top-level functions (such as lifecycleScope) through their .kotlin_module files.
find $T/aar-jar/META-INF -type f ! -name '*.kotlin_module' -delete
mkdir -p $T/classes
cp -r $T/aar-jar/. $T/classes/
aapt package -f -m --auto-add-overlay --extra-packages "$PKGS" \
  -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-r -F $T/resources.ap_
cp -r src/main/java/. $T/src-staged/
grep -v '^#' tools/excluded-sources.txt | while read -r f; do
  [ -n "$f" ] && rm -f "$T/src-staged/$f"
done
cp -r $T/generated-r/. $T/src-staged/
