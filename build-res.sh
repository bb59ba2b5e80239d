#!/bin/bash
# Links src/main/res with every AAR's res into target/resources.ap_ and writes R.java (constant ids).
set -e
T=target; rm -rf $T/aar $T/r; mkdir -p $T/aar $T/r $T/classes
pk=(); S=()
for a in $T/aars/*.aar; do n=$(basename $a .aar); d=$T/aar/$n; mkdir -p $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  if [ -d $d/res ]; then
    find $d/res -path '*values*' -name '*.xml' -exec sed -i -E 's|<id name="([^"]*)" */>|<item type="id" name="\1"/>|g' {} +
    S+=(-S $d/res); pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
  fi
done
extra=$(IFS=:; echo "${pk[*]}"):com.example.app.ads.helper
aapt package -f -m --auto-add-overlay -J $T/r -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" -A src/main/assets \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
