package com.lanvonix.basecore.bean;

import java.io.Serializable;

/**
 * Marker of every bean that a request, a parser or a callback hands on. Beans travel in intents
 * and bundles, so they are serializable.
 */
public interface LanvonixBaseBean extends Serializable {
}
