package jet.report.ide.rptwizard;

import static org.junit.Assert.assertEquals;

import jet.report.JetRptDBField;
import jet.report.JetRptSystemField;
import jet.report.JetRptTextField;

import org.junit.Test;

/**
 * Fields aligned by the type of the values they print, found through the data source.
 */
public class RptWizardToolsTest
{
	@Test
	public void numbersAlignRightAndOtherValuesLeft( ) throws Exception
	{
		Orders o = new Orders( );
		// One result per column of Orders.COLUMNS, joined below in column order.
		String[] aligned = new String[ Orders.COLUMNS.length ];
		for ( int i = 0; i < Orders.COLUMNS.length; i++ )
		{
			JetRptDBField f = new JetRptDBField( );
			// Each field starts centred, so both a left and a right result show up as a change.
			f.align.set( "CenterCenter" );
			f.columnName.set( Orders.COLUMNS[ i ] );
			RptWizardTools.setFieldAlignment( f, o.dataSource );
			aligned[ i ] = f.align.getCurKey( );
		}
		// The first two columns give non-numeric values and the last two give numbers.
		assertEquals( "LeftCenter,LeftCenter,RightCenter,RightCenter", String.join( ",", aligned ) );

		JetRptSystemField page = new JetRptSystemField( );
		page.fieldType.set( "PageNumber" );
		RptWizardTools.setFieldAlignment( page, o.dataSource );
		JetRptSystemField date = new JetRptSystemField( );
		date.fieldType.set( "PrintDate" );
		// Starting right-aligned shows that the print date is set left, not just left as it was.
		date.align.set( "RightCenter" );
		RptWizardTools.setFieldAlignment( date, o.dataSource );
		assertEquals( "RightCenter LeftCenter", page.align.getCurKey( ) + " " + date.align.getCurKey( ) );

		// No type known: the alignment stays.
		JetRptDBField unknown = new JetRptDBField( );
		unknown.columnName.set( "Discount" );
		unknown.align.set( "CenterCenter" );
		RptWizardTools.setFieldAlignment( unknown, o.dataSource );
		JetRptTextField text = new JetRptTextField( );
		text.align.set( "CenterCenter" );
		RptWizardTools.setFieldAlignment( text, o.dataSource );
		assertEquals( "CenterCenter CenterCenter", unknown.align.getCurKey( ) + " " + text.align.getCurKey( ) );
	}
}
