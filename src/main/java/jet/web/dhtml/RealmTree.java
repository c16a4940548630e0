/*
 * Reads a realm's folder tree from its XML file and flattens it into a list of "node" elements.
 * The constructor refreshes the realm's folders through the resource manager and loads the file.
 * It then picks a start element: the document element, or the shallowest "node" whose id matches,
 * found by findNode. collectNodes walks down from that start and fills nodes in document order.
 * getFolderInfo turns the list into pairs of indented display name and id, and
 * getWritableFolderInfo keeps only the pairs with write permission.
 */
package jet.web.dhtml;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;

import jet.server.api.Permissions;
import jet.server.api.RptServer;
import jet.server.api.http.BaseHttpUtil;
import jet.server.api.http.HttpUtil;
import jet.server.jrserver.JRResourceManager;
import jet.server.log.ServiceLogger;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class RealmTree {
	public static final int MAX_DEPTH = 1024;
	public static final String FOLDER_NODE_NAME = "node";
	public static final String ATTR_NODE_NAME   = "nodename";
	public static final String ATTR_ID_NAME     = "id";
	public static final String ATTR_LEVEL_NAME  = "level";
	public static final char   TREE_SIGN        = '-';

	private DocumentBuilder    documentBuilder  = null;
	private Document           document         = null;
	private String             realmName        = null;
	private String             filePath         = null;
	private int                visitLimit       = MAX_DEPTH;
	/**
	 * Counts collectNodes visits; it is reset to 0 after each child of the start node, so
	 * visitLimit applies per top-level subtree rather than to the whole tree.
	 */
	private int                visitCount       = 0;
	private Node               rootNode         = null;
	/**
	 * Created in the constructor before the file is read, so getAllNodes returns an empty Vector
	 * rather than null when loading fails.
	 */
	private Vector             nodes            = null;

	/**
	 * Taken from the HTTP report server when the object is built; it supplies the realm directory,
	 * the folder refresh and the permission checks.
	 */
	private JRResourceManager  resourceManager  = (JRResourceManager)((RptServer)HttpUtil.getHttpRptServer()).getResourceManager();

	
	
	/**
	 * 载入文件
	 * @return true为成功， false为失败
	 */
	private boolean loadDocument(){
		// Read errors are logged and swallowed, leaving document null, so the return value only
		// says whether a document was obtained.
		try {
			document = JXMLTool.getDocument(filePath);
		} catch (IOException e) {
			ServiceLogger.logError("get RealmFile:" + filePath + " failed");
		} catch (SAXException e) {
			ServiceLogger.logError("get RealmFile:" + filePath + " failed");
		}
		if (document == null) {
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * #text 节点过滤
	 * @param node
	 * @return
	 */
	private boolean isBlankText(Node node){
		// Matches whitespace-only text between elements; findNode skips these so they are neither
		// matched nor queued.
		if (node.getNodeName().equalsIgnoreCase("#text")){
			if (node.getNodeValue().trim().length() == 0){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 递归便利xml文件
	 * @param node
	 */
	private void collectNodes(Node node){
		// Only "node" and "root" elements are walked; any other node and everything under it is
		// skipped, and a "root" element is passed through without being added.
		if (node != null){
			if (!(node.getNodeName().equals(FOLDER_NODE_NAME) || node.getNodeName().equals("root")))
				return;
		}else{
			return;
		}
		visitCount++;

		//添加node
		if (node.getNodeName().equals(FOLDER_NODE_NAME))
			nodes.addElement(node);

		NodeList nodeList = node.getChildNodes();
		if (nodeList == null || nodeList.getLength() < 1)
			return;

		// Once visitCount reaches visitLimit, a visited node is still added but its children are
		// not walked.
		if (visitCount < visitLimit) {
			for (int i = 0; i < nodeList.getLength(); i++) {
				collectNodes(nodeList.item(i));
				// Resetting here, inside the start node's own loop, gives each of its children a
				// fresh budget of visitLimit visits.
				if (node == rootNode) {
					visitCount = 0;
				}
			}
		}

	}	
	
	/**
	 * 从node节点当中获取某属性a的值
	 * @param a属性名
	 * @return
	 */
	private String getAttributeValue( Node node , String a )
    {
        // Returns the first attribute with exactly this name, or null when it is absent or the
        // node has no attribute map.
        NamedNodeMap nnm = node.getAttributes();
        if ( nnm == null )
            return null;
        int totalAttrs = nnm.getLength();
        String result  = null;
        for (int i = 0; i < totalAttrs; i++)
        {
            if (nnm.item(i).getNodeName().equals(a))
            {
                result = nnm.item(i).getNodeValue();
                break;
            }
        }
        return result;
    }
	
	public RealmTree(String realmName) {
		this(realmName, null, null);
	}
	
	public RealmTree(String realmName, String startId) {
		this(realmName, null, startId);
	}
	
	public RealmTree(String realmName, String realmPath, String startId) {
		this.realmName = realmName;
		
		resourceManager.refreshFolders(realmName);
		
		// The default path is the realm directory plus the realm name and ".xml", e.g. "demo"
		// gives getRealmDir() + "demo.xml"; a given realmPath is used as it is.
		if (realmPath == null) {
			this.filePath = resourceManager.getRealmDir() + realmName + ".xml";
		} else {
			this.filePath = realmPath;
		}
		
		nodes = new Vector();
		
		if (! loadDocument()) {
			ServiceLogger.logError("RealmTree initializing failed.");
			return;
		}
		
		if ( startId == null )
        {
            rootNode = getRootElement();
        }
        else
        {
            Hashtable nodeAttr = new Hashtable();
            // The id is escaped with encodeEsc before matching because ids are compared in stored
            // form; getFolderInfo decodes them with decodeEsc.
            nodeAttr.put("id",BaseHttpUtil.encodeEsc(startId) );
            // When no "node" has this id, the result is null and nodes stays empty. A matching
            // start is itself added to nodes, unlike a "root" document element.
            rootNode = findNode(-1,null, nodeAttr , "node" );
        }
		
        collectNodes(rootNode);
	}
    
	/**
	 * Checks P_WRITE once per folder id from getFolderInfo and keeps the String[2] pairs that
	 * pass. Any exception from a check makes the whole result null rather than a partial list.
	 */
	public Vector getWritableFolderInfo() {
		Vector vWfi = new Vector();
		String[][] fi = getFolderInfo();
		for (int i = 0; i < fi.length; i++) {
			try {
				if (resourceManager.checkPermission(realmName, fi[i][1], Permissions.P_WRITE)) {
					vWfi.addElement(fi[i]);
				}
			} catch(Exception e) {
				return null;
			}
		}
		return vWfi;
	}
	
	
	public Vector getAllNodes(){
		return nodes;
	}

    /**
	 * 搜索对应id的node节点
	 * @param levelCount 深度
	 * @param rootNode 起始节点，为null时从文档根节点开始
	 * @param attributeMap 属性
	 * @param nodeType 节点名
	 * @return  Node节点
	 */
	private Node findNode(int levelCount,
            Node rootNode,
			Hashtable attributeMap,
			String nodeType )
	{
		boolean bSkipSubNodes = ( levelCount == 0 );
		boolean matched = false;
		Vector currentList = new Vector();
		Vector nextList = new Vector();
		if ( this.document == null )
			return null;
        
        if (rootNode == null)
            rootNode = document.getDocumentElement();
        
        // 在第一层查找
        NodeList children = rootNode.getChildNodes();
        int length = children.getLength();
        // Scans the direct children first, then their children level by level, so the shallowest
        // match in document order wins.
        for (int i = 0; i < length; ++i)
        {
            Node item = children.item(i);
            if (isBlankText(item))
                continue;
           
            if (item.getNodeName().equals( nodeType ) )
            {
            	NamedNodeMap nnm = item.getAttributes();
	            if ( nnm != null ){
	               int countAttr = nnm.getLength();
	               boolean attrMatched = true;
	               if ( attributeMap != null )
	               {
	                   // Only attributes whose names are keys of attributeMap are compared, so a
	                   // candidate lacking such an attribute still matches: with {id=a}, <node
	                   // id="b"> fails but <node nodename="x"> passes. A null map matches any
	                   // element named nodeType, and a null nodeType returns the first non-blank
	                   // child.
	                   for (int j = 0; j < countAttr; j++)
	                   {
	                        String name = nnm.item(j).getNodeName();
	                        String value = nnm.item(j).getNodeValue(); 
	                        String targetValue = (String) attributeMap.get(name) ;
	                        if(targetValue != null )
	                        	attrMatched = attrMatched && value.equals(targetValue);
	                    }
	                }
	               if ( attrMatched )
	               {
	            	   return item;
	               }
	            }
            }
            else if (nodeType==null)
            {
                return item;
            }
            // Every non-blank child that did not match is queued, whatever its name, so the search
            // below reaches the whole subtree.
            currentList.addElement(item);
        }
        if (!matched) {
	        while( currentList.size() != 0 && !matched)
	        {       
		        for ( int i = 0 ; i < currentList.size() && !matched ; i++)
		        {
		            for (Node child= ((Node)currentList.elementAt(i)).getFirstChild() ; child != null ; child = child.getNextSibling())
		            {
                        if (isBlankText(child))
                            continue;
		                if (child.getNodeName().equals( nodeType ) ) {
		                	NamedNodeMap nnm = child.getAttributes();
		                	if ( nnm != null ){
				               int countAttr = nnm.getLength();
				               boolean attrMatched = true;
				               if ( attributeMap != null )
				               {
		                       for (int j = 0; j < countAttr; j++)
		                       {
		                            String name = nnm.item(j).getNodeName();
		                            String value = nnm.item(j).getNodeValue(); 
		                            String targetValue = (String) attributeMap.get(name) ;
		                            if(targetValue != null )
		                            	attrMatched = attrMatched && value.equals(targetValue);
		                        }
		                       }
				               if ( attrMatched )
	                           {
			                        return child;
			                   } 
				           }
		                }
		                else if (nodeType==null)
		                {
		                	return child;
		                }
                        nextList.addElement(child);
		            }
		           
	             }
                // Copied before nextList is emptied; assigning nextList directly would clear the
                // next level too.
                currentList = (Vector)nextList.clone();
                nextList.removeAllElements();
		    } // while end
            
            // The loop above only ends when no deeper level remains, so the whole subtree has been
            // searched by now and the method returns null whatever levelCount is.
            levelCount--;//在查找的过程中减少限制的查找深度
            if (levelCount <= 0)
            {
                return null;
            }
               
        } // matched end
		return null;
    }//this will return when it find the first element matched
    
	public String[][] getFolderInfo(){
		String[][] info;

		int length = nodes.size();
		info = new String[length][2];
		Node element = null;
		StringBuffer namePrefix = new StringBuffer();
		int level = 0;
		for (int i = 0; i < length; i++) {
			element = (Node)nodes.get(i);
			namePrefix.setLength(0);
			// The level attribute must be present and numeric, or parseInt throws. A node at level
			// 3 named "Sales" gets the prefix "--" and shows as "--Sales"; levels 1 and 0 get no
			// prefix.
			level = Integer.parseInt(getAttributeValue(element, ATTR_LEVEL_NAME));
			for (int j = 0; j < level - 1; j++) {
				namePrefix.append(TREE_SIGN);
			}
			info[i][0] = namePrefix.toString() + BaseHttpUtil.decodeEsc(getAttributeValue(element, ATTR_NODE_NAME));
			info[i][1] = BaseHttpUtil.decodeEsc(getAttributeValue(element, ATTR_ID_NAME));
		}
		return info;
	}
	
    private Node getRootElement()
    {
        return document.getDocumentElement();    
    }
}
