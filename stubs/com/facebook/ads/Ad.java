// Stand-in for the Facebook Audience Network SDK's Ad: what every ad type can do.
package com.facebook.ads;

public interface Ad {
}
