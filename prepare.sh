#!/usr/bin/env bash
# Run by Maven at generate-sources, after maven-dependency-plugin copy-dependencies has put every
# aar dependency into target/aar/.
# Unpacks each aar, puts its classes (and libs/*.jar) into target/classes, runs Debian's aapt over
# the app's res/ and every aar's res/ (R.java for the app and for each library package), and writes
# Robolectric's test_config.properties (binary resources mode, the default).
set -euo pipefail
cd "$(dirname "$0")"
APP_PACKAGE=com.beltedex.watchassistant         # the package attribute of src/main/AndroidManifest.xml
out=target; aars=$out/aar
mkdir -p $out/classes $out/generated-sources/r $out/res
for a in $aars/*.aar; do n=$(basename "$a" .aar); mkdir -p "$aars/$n"; (cd "$aars/$n" && unzip -qo "../$n.aar"); done
res_args=(); pkgs=()
for d in $aars/*/; do
  [ -f "$d/classes.jar" ] && (cd $out/classes && unzip -qo "../../$d/classes.jar")
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd $out/classes && unzip -qo "../../$j"); done
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  [ -n "$(ls -A "$d/assets" 2>/dev/null)" ] && res_args+=(-A "$d/assets")
  p=$([ -f "$d/AndroidManifest.xml" ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
# apklib libraries (sources and res only): their sources compile with the app's, their res go
# through aapt like an aar's.
mkdir -p $out/generated-sources/apklib
for a in $out/apklib/*.apklib; do
  [ -f "$a" ] || continue
  n=$(basename "$a" .apklib); d=$out/apklib/$n; mkdir -p "$d"; (cd "$d" && unzip -qo "../$n.apklib")
  cp -r "$d/src/." $out/generated-sources/apklib/
  res_args+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $out/generated-sources/r -F $out/res/resources.ap_
mkdir -p $out/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$PWD/$out/res/resources.ap_" "$PWD/src/main/AndroidManifest.xml" "$APP_PACKAGE" \
  > $out/test-classes/com/android/tools/test_config.properties
# The greenDAO entities and Dao classes, from the schema in src/main/greendao.
mkdir -p $out/generated-sources/dao
java -cp "$out/greendao/*" src/main/greendao/DaoSchema.java $out/generated-sources/dao >/dev/null
