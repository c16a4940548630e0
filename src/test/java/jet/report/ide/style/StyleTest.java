package jet.report.ide.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.HashSet;

import jet.controls.JetString;
import jet.controls.editor.DoAction;
import jet.controls.editor.PropertyAtomicDoAction;
import jet.report.JetRptTextField;

import org.junit.Test;

/**
 * A template style applied to a report object. Templates keep the object's properties as
 * strings, lengths in report units (60 to a pixel).
 */
public class StyleTest
{
	@Test
	public void applyCopiesTheSharedPropertiesAsOneUndoableStep( )
	{
		Style style = new Style( );
		new JetString( style, "X" ).set( "600" );
		new JetString( style, "FontFace" ).set( "Serif" );
		new JetString( style, "Bold" ).set( "true" );
		// A text field has no property called Nothing, so it is left out of the action.
		new JetString( style, "Nothing" ).set( "at all" );
		JetRptTextField field = new JetRptTextField( );
		// 30 pixels, which is 1800 report units.
		field.x.set( 30 );

		DoAction step = new DoAction( );
		PropertyAtomicDoAction pa = style.apply( step, field );
		assertEquals( new HashSet( Arrays.asList( new String[] { "X", "FontFace", "Bold" } ) ), new HashSet( pa.getPropertiesName( ) ) );
		// A length is kept as the change from the object's own value.
		assertEquals( "-1200", pa.getPropertyValue( "X" ) );
		assertEquals( 1, step.getAtomicActions( ).size( ) );
		// 600 units is 10 pixels.
		assertEquals( "10,Serif,true", field.x.get( ) + "," + field.fontFace.get( ) + "," + field.bold.get( ) );
		step.undo( );
		assertEquals( "30,Dialog,false", field.x.get( ) + "," + field.fontFace.get( ) + "," + field.bold.get( ) );

		// Lengths of a template of an old file version are rescaled by 5760/65535.
		style.setJetCVer( 65540 );
		( (JetString) style.nameToProperty( "X" ) ).set( "65535" );
		style.apply( new DoAction( ), field );
		// 65535 × 5760 / 65535 = 5760 units, which is 96 pixels.
		assertEquals( 5760, field.x.getUnit( ) );

		// Nothing shared, nothing recorded.
		DoAction none = new DoAction( );
		assertNull( new Style( ).apply( none, field ) );
		assertEquals( 0, none.getAtomicActions( ).size( ) );
	}
}
