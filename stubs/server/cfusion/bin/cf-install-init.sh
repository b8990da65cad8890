#!/bin/sh
# Stand-in for the installed server's cfusion/bin/cf-install-init.sh: answers install / uninstall of the init service with one line and exit status 0.
case "$1" in
    install|uninstall) echo "init service $1: done" ;;
    *) echo "usage: $0 install|uninstall"; exit 1 ;;
esac
exit 0
