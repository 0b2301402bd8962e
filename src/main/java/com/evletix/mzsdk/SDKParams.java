package com.evletix.mzsdk;

import java.util.Properties;

/** The settings that MZSDK reads from assets/mzsdk.properties. */
public class SDKParams extends Properties {
}
