/*
 * Kinds of messages sent to Unity; reordering the constants changes their ordinals.
 */
package com.lanbevex.lylx;

//发给U3D的消息类型, U3D按序号(ordinal)区分
public enum MessageType
{
	ON_LOGIN,
	ON_LOGOUT,
	ON_CHANGE_USER
}
