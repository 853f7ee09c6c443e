/*
 * Abstract activity that adds nothing to CommonBaseActivity; subclasses still implement Login and
 * Pay.
 */
package com.lanbevex.lylx;

public abstract class CommonActivityWithJPush extends CommonBaseActivity
{
}
