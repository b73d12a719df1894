/*
 * Empty serializable base type; ListBaseActivity limits its item type to subclasses of it.
 */
package com.dorrivex.baihuishop.base;

import java.io.Serializable;

public class BaseDao implements Serializable
{
}
