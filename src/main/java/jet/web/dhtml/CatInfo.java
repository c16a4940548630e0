/*
 * Extends Info with a catalog editor that is built on first request from the catalog path in the
 * runtime info, and is destroyed along with the rest of the info.
 */
package jet.web.dhtml;

import java.io.File;

import jet.jetc.ReadFailureException;
import jet.universe.JetUUniverse;
import jet.universe.exception.UniverseFileException;
import jet.web.editor.CatalogEditor;

class CatInfo extends Info {
	CatalogEditor catalogEditor;
	CatInfo () {}
	CatInfo ( RptRuntimeInfo runtimeInfo) {
		super(runtimeInfo);
	}
	void destroy () {
		super.destroy();
		if ( catalogEditor != null)
			catalogEditor.destroy();
	}

	/**
	 * Loads the catalog without the cache, passing the path's parent directory and file name
	 * separately. A read or universe file failure returns null, and the next call tries the load
	 * again.
	 */
	CatalogEditor getCatalogEditor ( RptRuntimeInfo runtimeInfo) {		
		if ( catalogEditor == null ) {
			try {
				File catalogFile = new File(runtimeInfo.catalogRealPath);
				JetUUniverse jetUUniverse = JetUUniverse.LoadNoCache( catalogFile.getParent(), catalogFile.getName());
				catalogEditor = new CatalogEditor( jetUUniverse);
			} catch ( ReadFailureException e) { 
			} catch (UniverseFileException e ) {
			}
		}
		return catalogEditor;
	}
}
