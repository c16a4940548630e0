/*
 * Stand-in for the engine's formula compiler: reads a formula's text, checks its grammar, lists
 * the names it refers to (@name or @"name") and works out the kind of value it gives.
 *
 * The text is an expression of numbers, 'strings', @references, function calls name(a, b),
 * parentheses, the operators + - * / % = <> != < > <= >= and the words and, or, not, true, false,
 * null.
 */
package jet.formula;

import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

public class FormulaInfo
{
	public static final int ANY = 0;
	public static final int NUMBER = 1;
	public static final int STRING = 2;
	public static final int BOOLEAN = 3;

	/** The names referred to, in order of first use. */
	public Vector refs = new Vector( );
	/** Whether the formula refers to no data field (only constants, parameters, other globals). */
	public boolean isGlobal = true;
	/** The first grammar error, or null. */
	public String grammarError;
	/** The kind of value: NUMBER, STRING, BOOLEAN or ANY. */
	public int kind = ANY;

	private String text;
	private int pos;
	private String tok;
	private int tokType;
	private Hashtable refKinds;

	private static final int EOF = 0, NUM = 1, STR = 2, REF = 3, IDENT = 4, OP = 5;

	/**
	 * Parses the text. refKinds maps a referred name (upper case) to its kind; names it lacks
	 * count as ANY.
	 */
	public static FormulaInfo parse( String text, Hashtable refKinds )
	{
		FormulaInfo f = new FormulaInfo( );
		f.text = text == null ? "" : text;
		f.refKinds = refKinds == null ? new Hashtable( ) : refKinds;
		try
		{
			f.next( );
			if ( f.tokType == EOF )
				throw new IllegalArgumentException( "empty formula" );
			f.kind = f.or( );
			if ( f.tokType != EOF )
				throw new IllegalArgumentException( "unexpected '" + f.tok + "'" );
		}
		catch ( IllegalArgumentException e )
		{
			f.grammarError = e.getMessage( );
		}
		return f;
	}

	/** The java.sql.Types code of a kind. */
	public static int sqlTypeOf( int kind )
	{
		switch ( kind )
		{
			case STRING: return Types.VARCHAR;
			case BOOLEAN: return Types.BOOLEAN;
			default: return Types.DOUBLE;
		}
	}

	/** The kind of values of a java.sql.Types code. */
	public static int kindOf( int sqlType )
	{
		switch ( sqlType )
		{
			case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT: case Types.REAL:
			case Types.FLOAT: case Types.DOUBLE: case Types.NUMERIC: case Types.DECIMAL:
				return NUMBER;
			case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR: case Types.NCHAR: case Types.NVARCHAR:
			case Types.CLOB:
				return STRING;
			case Types.BIT: case Types.BOOLEAN:
				return BOOLEAN;
			default:
				return ANY;
		}
	}

	private int or( )
	{
		int k = and( );
		while ( word( "or" ) )
		{
			next( );
			and( );
			k = BOOLEAN;
		}
		return k;
	}

	private int and( )
	{
		int k = not( );
		while ( word( "and" ) )
		{
			next( );
			not( );
			k = BOOLEAN;
		}
		return k;
	}

	private int not( )
	{
		if ( word( "not" ) )
		{
			next( );
			not( );
			return BOOLEAN;
		}
		return compare( );
	}

	private int compare( )
	{
		int k = add( );
		if ( tokType == OP && ( "=".equals( tok ) || "<>".equals( tok ) || "!=".equals( tok ) || "<".equals( tok )
				|| ">".equals( tok ) || "<=".equals( tok ) || ">=".equals( tok ) ) )
		{
			next( );
			add( );
			k = BOOLEAN;
		}
		return k;
	}

	private int add( )
	{
		int k = mul( );
		while ( tokType == OP && ( "+".equals( tok ) || "-".equals( tok ) ) )
		{
			boolean plus = "+".equals( tok );
			next( );
			int r = mul( );
			k = plus && ( k == STRING || r == STRING ) ? STRING : NUMBER;
		}
		return k;
	}

	private int mul( )
	{
		int k = unary( );
		while ( tokType == OP && ( "*".equals( tok ) || "/".equals( tok ) || "%".equals( tok ) ) || word( "mod" ) )
		{
			next( );
			unary( );
			k = NUMBER;
		}
		return k;
	}

	private int unary( )
	{
		if ( tokType == OP && ( "-".equals( tok ) || "+".equals( tok ) ) )
		{
			next( );
			unary( );
			return NUMBER;
		}
		return primary( );
	}

	private int primary( )
	{
		int k;
		switch ( tokType )
		{
			case NUM:
				next( );
				return NUMBER;
			case STR:
				next( );
				return STRING;
			case REF:
				String name = tok;
				if ( !refs.contains( name ) )
					refs.addElement( name );
				Integer rk = (Integer) refKinds.get( name.toUpperCase( ) );
				next( );
				return rk == null ? ANY : rk.intValue( );
			case IDENT:
				String id = tok.toLowerCase( );
				next( );
				if ( id.equals( "true" ) || id.equals( "false" ) )
					return BOOLEAN;
				if ( id.equals( "null" ) )
					return ANY;
				if ( !( tokType == OP && "(".equals( tok ) ) )
					throw new IllegalArgumentException( "unknown name '" + id + "'" );
				next( );
				k = ANY;
				if ( !( tokType == OP && ")".equals( tok ) ) )
				{
					k = or( );
					while ( tokType == OP && ",".equals( tok ) )
					{
						next( );
						or( );
					}
				}
				expect( ")" );
				return functionKind( id, k );
			case OP:
				if ( "(".equals( tok ) )
				{
					next( );
					k = or( );
					expect( ")" );
					return k;
				}
				throw new IllegalArgumentException( "unexpected '" + tok + "'" );
			default:
				throw new IllegalArgumentException( "the formula ends too early" );
		}
	}

	private static int functionKind( String f, int firstArg )
	{
		if ( f.equals( "upper" ) || f.equals( "lower" ) || f.equals( "trim" ) || f.equals( "substr" ) || f.equals( "concat" )
				|| f.equals( "tostring" ) )
			return STRING;
		if ( f.equals( "abs" ) || f.equals( "round" ) || f.equals( "length" ) || f.equals( "len" ) || f.equals( "year" )
				|| f.equals( "month" ) || f.equals( "day" ) || f.equals( "tonumber" ) || f.equals( "sqrt" ) )
			return NUMBER;
		return firstArg;
	}

	private boolean word( String w )
	{
		return tokType == IDENT && tok.equalsIgnoreCase( w );
	}

	private void expect( String op )
	{
		if ( !( tokType == OP && op.equals( tok ) ) )
			throw new IllegalArgumentException( "'" + op + "' expected" );
		next( );
	}

	private void next( )
	{
		while ( pos < text.length( ) && Character.isWhitespace( text.charAt( pos ) ) )
			pos++;
		if ( pos >= text.length( ) )
		{
			tokType = EOF;
			tok = "";
			return;
		}
		char c = text.charAt( pos );
		int start = pos;
		if ( c == '@' )
		{
			pos++;
			if ( pos < text.length( ) && text.charAt( pos ) == '"' )
			{
				int end = text.indexOf( '"', pos + 1 );
				if ( end < 0 )
					throw new IllegalArgumentException( "unterminated name at " + start );
				tok = text.substring( pos + 1, end );
				pos = end + 1;
			}
			else
			{
				while ( pos < text.length( ) && ( Character.isLetterOrDigit( text.charAt( pos ) ) || text.charAt( pos ) == '_'
						|| text.charAt( pos ) == '$' ) )
					pos++;
				tok = text.substring( start + 1, pos );
			}
			if ( tok.length( ) == 0 )
				throw new IllegalArgumentException( "a name must follow '@' at " + start );
			tokType = REF;
		}
		else if ( Character.isDigit( c ) || c == '.' && pos + 1 < text.length( ) && Character.isDigit( text.charAt( pos + 1 ) ) )
		{
			while ( pos < text.length( ) && ( Character.isDigit( text.charAt( pos ) ) || text.charAt( pos ) == '.' ) )
				pos++;
			tok = text.substring( start, pos );
			tokType = NUM;
		}
		else if ( c == '\'' || c == '"' )
		{
			int end = text.indexOf( c, pos + 1 );
			if ( end < 0 )
				throw new IllegalArgumentException( "unterminated string at " + start );
			tok = text.substring( pos + 1, end );
			pos = end + 1;
			tokType = STR;
		}
		else if ( Character.isLetter( c ) || c == '_' )
		{
			while ( pos < text.length( ) && ( Character.isLetterOrDigit( text.charAt( pos ) ) || text.charAt( pos ) == '_' ) )
				pos++;
			tok = text.substring( start, pos );
			tokType = IDENT;
		}
		else
		{
			String two = pos + 1 < text.length( ) ? text.substring( pos, pos + 2 ) : "";
			if ( two.equals( "<>" ) || two.equals( "!=" ) || two.equals( "<=" ) || two.equals( ">=" ) )
			{
				tok = two;
				pos += 2;
			}
			else if ( "+-*/%=<>(),".indexOf( c ) >= 0 )
			{
				tok = String.valueOf( c );
				pos++;
			}
			else
				throw new IllegalArgumentException( "unexpected character '" + c + "' at " + start );
			tokType = OP;
		}
	}
}
