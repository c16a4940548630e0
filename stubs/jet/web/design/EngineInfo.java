/*
 * Stand-in for the web designer's record of a prepared run: the engine and the descriptions of
 * the report's parameters (jet.formula.ParamDesc) whose values the run takes.
 */
package jet.web.design;

import java.util.Vector;

import jet.bean.JREngine;

public class EngineInfo
{
	private JREngine engine;
	private Vector desc;

	public EngineInfo( JREngine engine, Vector desc )
	{
		this.engine = engine;
		this.desc = desc;
	}

	public JREngine getEngine( )
	{
		return engine;
	}

	public Vector getDesc( )
	{
		return desc;
	}
}
