/*
 * Keeps one shared instance per engine class, keyed by simple class name and created on first
 * request through the no-argument constructor.
 */
package com.dorrivex.baihuishop.base;

import com.dorrivex.baihuishop.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class EngineFactory
{

	/** 保存engine的Map集合 */
	public static Map<String, BaseEngine> engines = new HashMap<String, BaseEngine>();

	public static <T extends BaseEngine> T getEngine(Class<T> engine)
	{

		String engineName = engine.getSimpleName();

		BaseEngine baseEngine = null;

		if(engines.containsKey(engineName))
		{
			LogUtils.i("获取保存的业务类");
			baseEngine = engines.get(engineName);
		}
		else
		{
			try
			{
				baseEngine = engine.newInstance();
				LogUtils.i("创建新的业务类");
			}
			catch(InstantiationException e)
			{
				e.printStackTrace();
			}
			catch(IllegalAccessException e)
			{
				e.printStackTrace();
			}
			// A failed creation stores null under the name, so later calls for that class return
			// null without trying again.
			engines.put(engineName, baseEngine);
		}
		return engine.cast(baseEngine);
	}
}
