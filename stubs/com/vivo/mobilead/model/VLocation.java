// Stand-in for the vivo ad SDK (an ad service, not part of this project): callbacks are posted to the main looper.
package com.vivo.mobilead.model;

public class VLocation {
}
