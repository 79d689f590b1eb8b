// Stand-in for the Facebook Audience Network SDK (an ad service, not to be had here): an ad.
package com.facebook.ads;

public interface Ad {
}
