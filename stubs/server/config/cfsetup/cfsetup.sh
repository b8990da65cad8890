#!/bin/sh
# Stand-in for the installed server's config/cfsetup/cfsetup.sh: holds the runtime user the installer sets.
RUNTIME_USER="nobody"
echo "cfsetup: $*"
exit 0
