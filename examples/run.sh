#!/usr/bin/env bash
# Runs examples/LicenceExample.java against the licence server stand-in, on a scratch folder.
# Usage (from the project root, after mvn -B package): bash examples/run.sh
set -euo pipefail
d=$(mktemp -d)
cp -r stubs/server "$d/server"
bash stubs/lps/setup.sh "$d"
java stubs/lps/LicenceServerStandIn.java "$d/server.p12" > "$d/lps.log" 2>&1 &
trap 'kill $!' EXIT
until grep -q listening "$d/lps.log"; do sleep 0.2; done
ProgramData=$d java -cp target/cf-installer.jar -Djdk.net.hosts.file="$d/hosts" \
    -Djavax.net.ssl.trustStore="$d/trust.p12" examples/LicenceExample.java "$d/server/cfusion" App1 1 CODE-1
