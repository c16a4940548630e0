/*
 * Keeps the state of one text search over a DbBuffer: the text and options, the match bounds, the
 * current index and the stacks for undo, positions and paths. readCell moves the buffer's read
 * cursor to a row and returns that record's first cell as text, so buffer must be set before it is
 * called. clear drops the buffer and restores the starting values.
 */
package jet.web.dhtml;

import java.sql.SQLException;
import java.util.Stack;

import jet.connect.DbBuffer;
import jet.connect.Record;

import util.IntStack;

class SearchInfo{
	boolean reading, forward, caseSensitive, wholeWord, contentDisabled;
	int searchFlags = 0x0111;
	int matchStart, matchEnd,currentIndex=-1;
	DbBuffer buffer;
	String searchText;
	String fieldNames[],keyNames[],ranges[];
	Stack undoStack = new Stack();
	IntStack positionStack = new IntStack();
	boolean found;
	int lastIndex = -1;
	String lastText;
	IntStack pathStack = new IntStack();

	String getSearchText(){
		return searchText == null ? "" : searchText;
	}
	String readCell( int row ) throws SQLException{
		buffer.setReadCursor( row );
		Record r = buffer.getRecordModel().createRecord();
		buffer.nextRecord( r );
		return r.getCell( 0 ).toString();
	}
	/**
	 * Frees the buffer's memory and resets flags and stacks to their starting values. searchText,
	 * contentDisabled, found, lastIndex and lastText are not reset.
	 */
	void clear  (){
		if (buffer != null){
			buffer.clearMem(); 
		}		
		buffer = null;
		fieldNames = null;
		keyNames = null;
		ranges = null;
		matchStart = 0;
		matchEnd = 0;
		currentIndex = -1;
		searchFlags = 0x0111;
		undoStack.clear();
		positionStack.clear();
		pathStack.clear();
		reading=false;
		forward=false;
		caseSensitive=false;
		wholeWord=false;
	}
	
}
