// Stand-in for Pollfish's indicator Position: only the position the app uses.
package com.pollfish.constants;

public enum Position { MIDDLE_RIGHT }
