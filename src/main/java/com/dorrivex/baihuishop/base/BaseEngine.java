/*
 * Empty base type for engine classes that EngineFactory creates and caches by simple name.
 */
package com.dorrivex.baihuishop.base;

public abstract class BaseEngine
{
}
