/*
 * Plain holder of public string fields that describe the device, its locale and its network.
 */
package com.dataeye.model;

public class DeviceInfo
{
  public String deviceId;
  public String macAddress;
  public String uid;
  public String osVersion;
  public String model;
  public String brand;
  public String resolution;
  public String language;
  public String networkType;
  public String carrier;
  public String timeZone;
}
