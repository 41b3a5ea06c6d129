package org.belrerio.setppboxing.anzeige.settings;

public class SettingsSounds {

}
