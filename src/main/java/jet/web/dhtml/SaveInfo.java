/*
 * Collects the settings of a report save dialog, checks deploy rights, and writes and deploys the
 * report from an editing runtime. checkDeployPermissions fills the fields from the resource
 * manager for the report's current path: name, description, folder list, version settings and user
 * and role permission tables. It returns an error message or null. applyParameter then changes one
 * field per request. save, or saveNew, writes the report and any sub-reports to a temporary
 * "dhtmlsave" directory with JetCWriter and deploys them through addResource. It can deploy the
 * runtime's catalog first, then updates the runtime's path info and deletes the temporary
 * directory. The fields are shared state between these calls. applyParameter relies on the folder
 * arrays and permission tables that checkDeployPermissions builds, so it must run after it.
 */
package jet.web.dhtml;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.controls.JetObject;
import jet.cs.util.APIConst;
import jet.cs.util.APIUtil;
import jet.datastream.DSTOC;
import jet.datastream.TOCNode;
import jet.jetc.JetCWriter;
import jet.jetc.WriteFailureException;
import jet.report.JetRptDataSource;
import jet.report.JetRptFilter;
import jet.report.JetRptFilterContainer;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSort;
import jet.report.JetRptSortContainer;
import jet.report.JetRptVirtualNode;
import jet.server.api.PathInfo;
import jet.server.api.Permissions;
import jet.server.api.ResourceManager;
import jet.server.api.RptServer;
import jet.server.api.RptServerException;
import jet.server.api.UserSessionManager;
import jet.server.api.VersionRecord;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.NodeExistsException;
import jet.server.api.exception.UnknownResource;
import jet.server.api.http.HttpRptServer;
import jet.server.api.http.HttpUtil;
import jet.server.jrserver.JRResourceManager;
import jet.server.log.ServiceLogger;
import jet.universe.JetUUniverse;
import jet.util.FilterInfo;
import jet.util.SortInfo;
import jet.web.editor.ReportEditor;

public class SaveInfo implements DHTMLConstant {
    /**
     * Dialog flags. hasPermissions tells whether permission tables could be read, nameValid
     * whether the typed name is non-empty, writable whether the user may write the chosen folder,
     * and pathExists whether a report with the chosen name already sits in that folder.
     * allowDelete starts true and is only toggled by applyParameter.
     */
    boolean userFolder, archiveNewVersion, hasPermissions,
            allowDelete = true, nameValid, writable, pathExists;

    /**
     * folderIndex indexes folderNames/folderPaths, and the two selected indexes index
     * referUsers/referRoles. saveMode holds one of the MODE_ constants below and starts at the
     * original folder.
     */
    int folderIndex, selectedUserIndex, selectedRoleIndex, maxVersionAmount,
            saveMode = MODE_ORIGINAL_FOLDER;

    /**
     * folderPath is the deploy target, "/" for the root and otherwise without a trailing slash.
     * originalFolderPath keeps the folder the report came from, so switching back can restore it.
     */
    String reportName, folderPath, description, originalFolderPath;

    /**
     * folderNames and folderPaths are parallel arrays filled by loadFolders. referUsers and
     * referRoles hold the keys of userPermissions and rolePermissions.
     */
    String[] folderNames, referUsers, referRoles, folderPaths;

    /**
     * Maps a referred user id to its Permission. fillPermission adds entries only when permission
     * maps could be read, so the table can stay empty and lookups then return null.
     */
    Hashtable userPermissions = new Hashtable();

    /**
     * Same as userPermissions, keyed by role name.
     */
    Hashtable rolePermissions = new Hashtable();

    private boolean saveExit = false;

    /**
     * Mode codes 0 to 3. applyParameter case 0 matches the literals 0, 1 and 2 against the first
     * three.
     */
    static int MODE_MY_REPORTS = 0;

    static int MODE_PUBLIC_REPORTS = MODE_MY_REPORTS + 1;

    static int MODE_ORIGINAL_FOLDER = MODE_PUBLIC_REPORTS + 1;

    static int MODE_OTHER_FOLDER = MODE_ORIGINAL_FOLDER + 1;

    /**
     * A node the user may not see counts as not existing, the same as an unknown one. A path not
     * ending in ".cls" is looked up with it, as save writes it.
     */
    boolean resourceExists(ResourceManager rm, String name, String path) {
        try {
            // The name argument is the user id the lookup runs as. Any successful lookup means the
            // node exists, and the returned real path is discarded.
            rm.getRealPathOfNode(name, path.endsWith(".cls") ? path : path + ".cls");
            return true;
        } catch (UnknownResource e) {
            return false;
        } catch (NoPrivilegeException e) {
            return false;
        }
    }

    /**
     * Returns null when the permission tables were left empty. With no referred users the array
     * access fails instead.
     */
    Permission getSelectedUserPermission() {
        return (Permission) userPermissions.get(referUsers[selectedUserIndex]);
    }

    public SaveInfo() {
        // The name and target folder count as valid and writable until a check says otherwise.
        nameValid = true;
        writable = true;
    }

    /**
     * Only stored here for callers to read back through getSaveExit.
     */
    public void setSaveExit(boolean value) {
        saveExit = value;
    }

    public boolean getSaveExit() {
        return saveExit;
    }

    /**
     * Initialises every dialog field from the report's groupKey and returns the first blocking
     * message, or null when the user may deploy to the folder. Folders and permission tables are
     * loaded only when no message was produced.
     */
    String checkDeployPermissions(RptRuntimeInfo ri, ResourceManager rm)
            throws NoPrivilegeException, NoSuchUserException {
        // A null msg means no check has failed so far. A later check overwrites an earlier
        // message, so the write check's text wins over the privilege text.
        String msg = null, user = ri.getUserInfo().userId;

        PathInfo fi;
        try {
            // A path the server cannot describe, such as a new report, leaves fi null. The
            // description then becomes empty and the version settings keep their values.
            fi = rm.getPathInfo(user, ri.htmlInfo.groupKey);
        } catch (RptServerException e) {
            fi = null;
        }
        HttpRptServer rpts = HttpUtil.getHttpRptServer();

        if (ri.isNewReport()) {
            // A new report has no stored name yet, so the instance name of the first editor's
            // report is used.
            reportName = ((JetRptGroupPanel) ri.getFirstEditor().getReport())
                    .getInstName();


        } else {
            // The name is the last path segment, e.g. "/reports/Sales.cls" gives "Sales.cls".
            reportName = ri.htmlInfo.groupKey.substring(ri.htmlInfo.groupKey.lastIndexOf('/') + 1);
        }
        nameValid = true;

        if (fi != null)
            description = fi.getDescription();
        else
            description = "";
        writable = true;
        userFolder = ri.htmlInfo.groupKey.startsWith("/USERFOLDERPATH");

        // "/reports/Sales.cls" gives "/reports". "/Sales.cls" gives an empty string, which the
        // next line turns into the root "/".
        folderPath = ri.htmlInfo.groupKey.substring(0, ri.htmlInfo.groupKey.lastIndexOf('/'));
        if (folderPath.length() == 0)
            folderPath = "/";
        originalFolderPath = folderPath;
        saveMode = MODE_ORIGINAL_FOLDER;
        if (fi != null) {
            maxVersionAmount = fi.getMaxVersionAmount();
        }
        if (ri.isNewReport()) {
            // New reports always start with version archiving on. Existing ones take the stored
            // setting when fi is known.
            archiveNewVersion = true;
        } else if (fi != null) {
            archiveNewVersion = fi.isArchiveNewVersion();
        }

        // The root needs no extra separator, so "/" plus "Sales" gives "/Sales" rather than
        // "//Sales".
        if (folderPath.equals("/")) {
            pathExists = resourceExists(rm, ri.getUserInfo().userId,
                    folderPath + reportName);
        } else {
            pathExists = resourceExists(rm, ri.getUserInfo().userId, folderPath
                    + "/" + reportName);
        }

        // Selection indexes reset because the referred user and role lists are rebuilt below.
        selectedUserIndex = 0;
        selectedRoleIndex = 0;

        // Privilege.
        {
            // Server-wide deploy privilege, checked in the realm of the server's resource manager.
            UserSessionManager usm = (UserSessionManager) rpts.getHttpUserSessionManager();
            if (!usm.getAuthenticator().checkPrivilege(
                    ((RptServer) rpts).getResourceManager().getRealm(),
                    ri.getUserInfo().userId, APIConst.PRIVILEGE_DEPLOY_REPORT))
                msg = "You do not have privilege to deploy resource!";
        }

        // Write permission on the target folder. Unknown users and folders become messages instead
        // of exceptions.
        try {
            if (!((RptServer) rpts).getResourceManager()
                    .checkPermission(ri.getUserInfo().userId, folderPath,
                            Permissions.P_WRITE))
                msg = "You do not have write permission of "
                        + folderPath + "!";
        } catch (NoSuchUserException e) {
            msg = "No such user: " + ri.getUserInfo().userId;
        } catch (UnknownResource e) {
            msg = "Unknown Resource: " + folderPath;
        }

        if (msg == null) {
            // loadFolders also recomputes writable and folderIndex for the current folderPath.
            loadFolders(user, rm);

            Hashtable permissionMaps[];
            try {
                // Permission tables are read only for non-user folders, only with grant permission
                // on the report, and only when its path info is known. Otherwise permissionMaps
                // stays null and hasPermissions becomes false.
                if (userFolder) {
                    permissionMaps = null;
                } else {
                    if (!rm.checkPermission(user, ri.htmlInfo.groupKey,
                            Permissions.P_GRANT) || fi == null) {
                        permissionMaps = null;
                    } else {
                        // The tables belong to the latest version. Index 0 holds the user map and
                        // index 1 the role map.
                        permissionMaps = rm.getPermissions(user, ri.htmlInfo.groupKey, fi
                                .getLatestVersionNumber());
                    }
                }
            } catch (UnknownResource e) {
                permissionMaps = null;
            }
            hasPermissions = permissionMaps != null;

            // A null list from the resource manager counts as an empty one.
            Vector vh = rm.getReferUsers(user);
            int len = (vh == null ? 0 : vh.size());
            userPermissions.clear();
            referUsers = new String[len];
            Hashtable ut = (permissionMaps == null ? null : permissionMaps[0]);

            String s0;
            for (int i = 0, lim = len; i < lim; ++i) {
                // Each referred user gets a Permission built from the user map when that map
                // exists.
                s0 = (String) vh.elementAt(i);
                referUsers[i] = s0;
                fillPermission(ut, s0, userPermissions);
            }

            // Roles are handled exactly like users, with the role map at index 1.
            vh = rm.getReferRoles(user);
            len = (vh == null ? 0 : vh.size());
            rolePermissions.clear();
            referRoles = new String[len];
            ut = (permissionMaps == null ? null : permissionMaps[1]);
            for (int i = 0, lim = len; i < lim; ++i) {
                s0 = (String) vh.elementAt(i);
                referRoles[i] = s0;
                fillPermission(ut, s0, rolePermissions);
            }

            {
                try {
                    // Only an UnknownResource from this repeated folder check changes msg.
                    rm.checkPermission(ri.getUserInfo().userId, folderPath,
                            Permissions.P_WRITE);

                } catch (UnknownResource ur) {
                    msg = "Unknown Resource";
                }
            }
        }
        return msg;
    }

    /**
     * Adds a Permission for what into target only when the map ut exists. A name with no entry, or
     * an empty list, still gets a Permission whose flags keep their initial values. Otherwise each
     * flag is true when its permission constant is in the list.
     */
    void fillPermission(Hashtable ut, String what, Hashtable target) {
        if (ut != null) {
            Vector sa = (Vector) ut.get(what);
            Permission up = new Permission();
            if (sa != null && !sa.isEmpty()) {
                up.visible = sa.contains(Permissions.P_VISIBLE);
                up.read = sa.contains(Permissions.P_READ);
                up.write = sa.contains(Permissions.P_WRITE);
                up.execute = sa.contains(Permissions.P_EXECUTE);
                up.schedule = sa.contains(Permissions.P_SCHEDULE);
                up.delete = sa.contains(Permissions.P_DELETE);
                up.grant = sa.contains(Permissions.P_GRANT);
            }
            target.put(what, up);
        }
    }

    /**
     * Rebuilds the folder choices from a RealmTree for the user and current folder. It selects the
     * row whose path equals folderPath, or row 0 when none does, and then re-checks write
     * permission on folderPath.
     */
    void loadFolders(String user, ResourceManager rm)
            throws NoPrivilegeException {
        // Each row is a pair: index 0 is the display name and index 1 the folder path.
        String tmrps[][] = new RealmTree(user, folderPath).getFolderInfo();
        int len = (tmrps == null ? 0 : tmrps.length);
        folderNames = new String[len];
        folderPaths = new String[len];

        folderIndex = 0;
        for (int i = 0, lim = len; i < lim; ++i) {
            folderNames[i] = tmrps[i][0];
            folderPaths[i] = tmrps[i][1];
            if (folderPath.equals(folderPaths[i]))
                folderIndex = i;
        }

        // writable is reset first, so any failed or negative check, including an unknown user or
        // folder, leaves it false.
        writable = true;
        try {
            if (!rm.checkPermission(user, folderPath, Permissions.P_WRITE))
                writable = false;
        } catch (NoSuchUserException e) {
            writable = false;
        } catch (UnknownResource e) {
            writable = false;
        }
    }

    /**
     * Writes the report to disk and deploys it under folderPath as reportName. Returns null on
     * success or a message describing the first failure. Missing fields are derived from groupKey,
     * so it also works when checkDeployPermissions was never called.
     */
    String save(RptRuntimeInfo ri, String user, MemoryManager mm)
            throws IOException, WriteFailureException {
        String rm = null;
        VersionRecord rmr = null;
        // The Properties instance carries the deploy tags for addResource. It is filled for the
        // catalog, cleared, then reused for the report.
        Hashtable sfmp = new Properties();
        HttpRptServer rpts = HttpUtil.getHttpRptServer();
        // Same derivation as checkDeployPermissions, e.g. groupKey "/reports/Sales.cls" gives
        // folder "/reports" and name "Sales.cls".
        if (folderPath == null)
            folderPath = ri.htmlInfo.groupKey.substring(0, ri.htmlInfo.groupKey.lastIndexOf('/'));

        if (folderPath.length() == 0)
            folderPath = "/";
        if (reportName == null)
            reportName = ri.htmlInfo.groupKey.substring(ri.htmlInfo.groupKey.lastIndexOf('/') + 1);

        if (description == null)
            description = "";

        // Privilege.

        {
            // The privilege and write checks are repeated here, because the folder may have
            // changed since the dialog was opened.
            UserSessionManager usm = (UserSessionManager) rpts.getHttpUserSessionManager();
            if (!usm.getAuthenticator().checkPrivilege(
                    ((RptServer) rpts).getResourceManager().getRealm(),
                    ri.getUserInfo().userId, APIConst.PRIVILEGE_DEPLOY_REPORT))
                rm = "You do not have privilege to deploy resource!";
        }

        try {
            if (!((RptServer) rpts).getResourceManager()
                    .checkPermission(ri.getUserInfo().userId, folderPath,
                            Permissions.P_WRITE))
                rm = "You do not have write permission of "
                        + folderPath + "!";
        } catch (NoSuchUserException e) {
            rm = "No such user: " + ri.getUserInfo().userId;
        } catch (UnknownResource e) {
            rm = "Unknown Resource: " + folderPath;
        }

        if (rm == null) {
            JetRptReportPanel report = ri.getFirstEditor().getReport();
            String instName = reportName;
            // Files are staged in a "dhtmlsave" directory under the runtime directory. The whole
            // directory is deleted after deploying.
            String f0ln = ri.runtimeDir + File.separatorChar + "dhtmlsave"
                    + File.separatorChar;
            String fn = f0ln + instName;
            String oldInstName = ((JetRptGroupPanel) report).getInstName();
            File ff = new File(f0ln);
            if (!ff.isDirectory()) {
                // mkdir creates only the last level, so the runtime directory must already exist.
                if (!ff.mkdir()) {
                    return "Can not make directory " + f0ln;
                }
            }

            // A name that already ends in ".cls" keeps it in the file name and drops it from the
            // instance name. Otherwise ".cls" is added to the file name and the report name. "Sales.cls"
            // and "Sales" both give the file ".../dhtmlsave/Sales.cls", the node "Sales.cls" and the
            // instance name "Sales".
            if (instName.endsWith(".cls")) {
                instName = instName.substring(0, instName.length()
                        - ".cls".length());
            } else {
                fn += ".cls";
                reportName += ".cls";
            }
            // Compares canonical paths, so a name such as "../x" that resolves outside the staging
            // directory is refused before anything is written.
            if (!isInDirectory(ff, new File(fn))) {
                return "Invalid report name: " + reportName;
            }
            // The catalog is deployed only for a new report or when saving away from the original
            // folder. A save back into the original folder reuses the catalog already there.
            if (ri.catalogPath != null && (ri.isNewReport() || saveMode != MODE_ORIGINAL_FOLDER)) {
                // the catalog is deployed next to the report: the runtime's, which holds the
                // summaries the report's edits added
                ri.prepareCatalog();
                JetUUniverse universe = ri.universe;
                String catname = universe.getName() + ".cat";
                String cfn = f0ln + catname;
                String oldPath = universe.getFullFileName();
                try {
                    // The universe is pointed at the staging file so that Save writes the catalog
                    // there. Its old path is kept for the restore below.
                    universe.setFullFileName(new File(cfn));

                    universe.Save();
                } catch (Throwable e) {
                    rm = e.getMessage();
                    ServiceLogger.logError(e);
                }
                if (rm != null) {
                    return rm;
                }
                sfmp.put(APIConst.TAG_DEPLOY_FROM_FILE, cfn);
                sfmp.put(APIConst.TAG_NODE_TYPE, String
                        .valueOf(2));
                sfmp.put(APIConst.TAG_NODE_NAME, catname);
                sfmp.put(APIConst.TAG_DEFINE_PERMISSION, "true");
                try {
                    rmr = ((RptServer) rpts).getResourceManager().addResource(
                            ri.getUserInfo().userId, folderPath, sfmp, null);

                } catch (NoPrivilegeException npe) {
                    rm = "No Privilege";
                } catch (NodeExistsException nee) {
                    rm = "Node is not exists";
                } catch (UnknownResource ur) {
                    rm = "Unknown Resource";
                }

                // A null version record replaces any earlier message with a generic one.
                if (rmr == null) {
                    rm = "Check resource name and real name and try again.";
                }
                sfmp.clear();

                if (rm != null) {
                    return rm;
                }

                // point the universe back at its deployed real path
                if (universe == ri.universe) {
                    ResourceManager rm2 = ((RptServer) HttpUtil
                            .getHttpRptServer()).getResourceManager();
                    try {
                        ri.catalogRealPath = ((JRResourceManager) rm2)
                                .getRealPath(ri.getUserInfo().userId, ri.catalogPath, ri.catalogVersion);

                        universe.setFullFileName(new File(ri.catalogRealPath));
                    } catch (Exception e) {
                        universe.setFullFileName(new File(oldPath));
                    }
                }
            }

            // Sorts and filters are written into the report's data source before the writer runs,
            // so they are stored in the saved file.
            saveSortCriteria(ri);
            saveFilterCriteria(ri);

            JetCWriter cw = new JetCWriter();

            ((JetObject) report).setInstName(instName);
            report.beforeSave();
            // The report is renamed before beforeSave and the write, so the file carries the new
            // instance name.
            cw.write(report, fn, instName);

            // also write the other reports of this runtime
            int len = ri.htmlInfo.editors.size();
            // The loop covers every editor, index 0 included. Each report is written to the
            // staging directory as its own instance name plus ".cls", so sub-reports travel with
            // the main file.
            if (len > 1) {
                for (int i1 = 0; i1 < len; i1++) {
                    JetRptReportPanel subReport = ((ReportEditor) ri.htmlInfo.editors
                            .elementAt(i1)).getReport();
                    String subInstName = ((JetRptGroupPanel) subReport).getInstName();
                    String subFn = f0ln + subInstName + ".cls";

                    JetCWriter subWriter = new JetCWriter();
                    subReport.beforeSave();
                    subWriter.write(subReport, subFn, subInstName);
                }
            }

            // Node type 0 deploys the report itself, while the catalog above used type 2. The node
            // name is reportName, ending in ".cls".
            sfmp.put(APIConst.TAG_DEPLOY_FROM_FILE, fn);
            sfmp.put(APIConst.TAG_NODE_TYPE, String
                    .valueOf(0));
            sfmp.put(APIConst.TAG_NODE_NAME, reportName);
            sfmp.put(APIConst.TAG_NODE_DESC, description);
            sfmp.put(APIConst.TAG_DEFINE_PERMISSION, "true");
            try {
                rmr = ((RptServer) rpts).getResourceManager().addResource(
                        ri.getUserInfo().userId, folderPath, sfmp, null);

                // On success the runtime's real path and groupKey follow the new location. Folder
                // "/" gives "/Sales.cls", and folder "/reports" gives "/reports/Sales.cls".
                ri.htmlInfo.realPath = rmr.getRealPath();
                ri.htmlInfo.groupKey = (folderPath.equals("/") ? "" : folderPath) + "/" + reportName;

                // The report now exists on the server, so it stops counting as new and its change
                // count restarts at zero.
                ri.setNewReport(false);
                ri.changeCount = 0;
                ri.clearNewReportInfo();

                // A renamed report also renames the value of the table-of-contents node of its
                // data stream, when one exists.
                if (!instName.equals(oldInstName))
                {
                    DSTOC toc = ri.getDstocTarget();
                    TOCNode tocnode = (toc == null ? null : toc.getTOCNode());
                    if (tocnode != null) {
                        tocnode
                                .setValue(((JetRptGroupPanel) ri.getFirstEditor().getReport())
                                        .getInstName());
                    }
                }
            } catch (NoPrivilegeException npe) {
                rm = "No Privilege";
            } catch (NodeExistsException nee) {
                rm = "Node is not exists";
            } catch (UnknownResource ur) {
                rm = "Unknown Resource";
            }

            // A null record after the deploy call again means failure with a generic message, even
            // when no exception was caught.
            if (rmr == null) {
                rm = "Check resource name and real name and try again.";
            }
            sfmp.clear();
            // Reached after both success and a caught deploy failure, so the staging directory
            // never outlives a completed save attempt.
            APIUtil.deleteDirectory(f0ln);
        }
        return rm;
    }

    /**
     * Checks by canonical path prefix. The separator is appended so that "/tmp/dhtmlsave2/a.cls"
     * does not count as inside "/tmp/dhtmlsave".
     */
    private static boolean isInDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    Permission getSelectedRolePermission() {
        // Like getSelectedUserPermission: null when the role table is empty.
        return (Permission) rolePermissions.get(referRoles[selectedRoleIndex]);
    }

    /**
     * Rebuilds the first editor's filter container from the runtime's filter list, so the saved
     * report keeps the current conditions. Stored save options decide first. Otherwise the
     * "dhtml.save.filter" feature decides, and with neither set the filters are saved.
     */
    private void saveFilterCriteria(RptRuntimeInfo ri) {
        Object obj = ri.features.get("dhtml.save.filter");
        boolean saveFilter = true;
        if (ri.useSaveOptions) {
            saveFilter = ri.saveFilter;
        } else if (obj != null) {
            saveFilter = ((String) obj).equalsIgnoreCase("true");
        }
        if (!saveFilter) {
            return;
        }
        // The current filter list is also remembered on the runtime as the saved state.
        ri.htmlInfo.savedFilters = (DHTMLVector) ri.htmlInfo.filterList.clone();
        JetRptDataSource ds = ri.getFirstEditor().getReport().getDataSource();
        Vector vector = ds.getChildren();
        boolean isExistedFilterNode = false;
        // Only the first filter container is replaced. The loop stops right after, because the
        // children vector has just been modified.
        for (int i = 0; i < vector.size(); i++) {
            Object node = vector.elementAt(i);
            if (node instanceof JetRptFilterContainer) {
                isExistedFilterNode = true;
                ds.remove((JetObject) node);
                JetRptVirtualNode filterNode = new JetRptFilterContainer();
                DHTMLVector aFilterList = (DHTMLVector) ri.htmlInfo.filterList.clone();

                for (int j = 0; j < aFilterList.size(); j++) {
                    // Only ConditionInfo entries become report filters, and other entries in the
                    // list are skipped.
                    if (aFilterList.get(j) instanceof ConditionInfo) {

                        ConditionInfo aaFilter = (ConditionInfo) aFilterList
                                .get(j);
                        int aaOperator = ((FilterInfo) aaFilter).getOperator();
                        int filterOperator = 0;

                        // map the condition operator to the report filter operator
                        switch (aaOperator) {
                            case 0:
                                filterOperator = 1;
                                break;
                            case 1:
                                filterOperator = 2;
                                break;
                            case 2:
                                filterOperator = 0;
                                break;
                            case 3:
                                filterOperator = 3;
                                break;
                            case 4:
                                filterOperator = 4;
                                break;
                            case 5:
                                filterOperator = 5;
                                break;
                        }
                        String tmp = ((FilterInfo) aaFilter).getValue();
                        // For a selected condition whose shown value differs from its database
                        // value, the database value's text is saved instead.
                        if (aaFilter.isSel()
                                && !tmp
                                .trim()
                                .equalsIgnoreCase(
                                        ((FilterInfo) aaFilter)
                                                .getDbValue().toString()
                                                .trim())) {
                            tmp = ((FilterInfo) aaFilter).getDbValue()
                                    .toString();
                        }
                        // 93 is java.sql.Types.TIMESTAMP
                        else if (((FilterInfo) aaFilter).getDbValue() != null
                                && ((FilterInfo) aaFilter).getDbValue()
                                .getColDesc().sqlType == 93) {
                            if (!tmp
                                    .trim()
                                    .equalsIgnoreCase(
                                            ((FilterInfo) aaFilter)
                                                    .getDbValue().toString()
                                                    .trim())) {
                                tmp = ((FilterInfo) aaFilter).getDbValue()
                                        .toString();
                            }
                        }
                        filterNode.add(new JetRptFilter(aaFilter.columnName,
                                tmp, filterOperator, ((FilterInfo) aaFilter)
                                .getLogic()));
                    }


                }
                ds.add(filterNode);

                break;
            }
        }
        // Without an existing container a new one is appended, and here each condition's shown
        // value is saved as is.
        if (!isExistedFilterNode) {
            JetRptVirtualNode filterNode = new JetRptFilterContainer();
            DHTMLVector aFilterList = (DHTMLVector) ri.htmlInfo.filterList.clone();

            for (int j = 0; j < aFilterList.size(); j++) {
                if (aFilterList.get(j) instanceof ConditionInfo) {
                    ConditionInfo aaFilter = (ConditionInfo) aFilterList.get(j);
                    int aaOperator = ((FilterInfo) aaFilter).getOperator();
                    int filterOperator = 0;

                    // map the condition operator to the report filter operator
                    switch (aaOperator) {
                        case 0:
                            filterOperator = 1;
                            break;
                        case 1:
                            filterOperator = 2;
                            break;
                        case 2:
                            filterOperator = 0;
                            break;
                        case 3:
                            filterOperator = 3;
                            break;
                        case 4:
                            filterOperator = 4;
                            break;
                        case 5:
                            filterOperator = 5;
                            break;
                    }
                    filterNode.add(new JetRptFilter(aaFilter.columnName,
                            ((FilterInfo) aaFilter).getValue(),
                            filterOperator, ((FilterInfo) aaFilter).getLogic()));
                }
            }
            ds.add(filterNode);
        }
    }

    /**
     * Rebuilds the first editor's sort container from the runtime's sort list. It chooses between
     * stored options, the "dhtml.save.sort" feature and the default of true exactly as
     * saveFilterCriteria does.
     */
    private void saveSortCriteria(RptRuntimeInfo ri) {

        Object obj = ri.features.get("dhtml.save.sort");
        boolean saveSort = true;
        if (ri.useSaveOptions) {
            saveSort = ri.saveSort;
        } else if (obj != null) {
            saveSort = ((String) obj).equalsIgnoreCase("true");
        }
        if (!saveSort) {
            return;
        }
        // The current sort list is also remembered on the runtime as the saved state.
        ri.htmlInfo.savedSorts = (DHTMLVector) ri.htmlInfo.sortList.clone();
        JetRptDataSource ds = ri.getFirstEditor().getReport().getDataSource();
        Vector vector = ds.getChildren();
        boolean isExistedSortNode = false;
        // Only the first sort container is replaced, and the loop stops after changing the
        // children.
        for (int i = 0; i < vector.size(); i++) {
            Object node = vector.elementAt(i);
            if (node instanceof JetRptSortContainer) {
                ds.remove((JetObject) node);
                isExistedSortNode = true;

                JetRptVirtualNode sortNode = new JetRptSortContainer();
                DHTMLVector aSortList = (DHTMLVector) ri.htmlInfo.sortList.clone();

                for (int j = 0; j < aSortList.size(); j++) {
                    // Group sorts are skipped here. Only plain SortInfo entries become report
                    // sorts.
                    if (aSortList.get(j) instanceof GroupSortInfo) {
                        continue;
                    }
                    SortInfo aaSort = (SortInfo) aSortList.get(j);
                    String sortName = aaSort.getName();
                    // With mapping on, every sort name must have an entry in columnAliasMap.
                    if (ri.cached) {
                        Object obj1 = ri.columnAliasMap.get(sortName);
                        sortName = obj1.toString();
                    }
                    JetRptSort aSort = new JetRptSort(
                            sortName, aaSort.isAsc());
                    // The disabled state is copied, so a switched-off sort stays stored but
                    // inactive.
                    aSort.setDisable(aaSort.isDisable());
                    sortNode.add(aSort);
                }

                ds.add(sortNode);
                break;
            }
        }
        // Without an existing container a new one is built the same way and appended.
        if (!isExistedSortNode) {
            JetRptVirtualNode sortNode = new JetRptSortContainer();
            DHTMLVector aSortList = (DHTMLVector) ri.htmlInfo.sortList.clone();
            for (int j = 0; j < aSortList.size(); j++) {
                if (aSortList.get(j) instanceof GroupSortInfo) {
                    continue;
                }
                SortInfo aaSort = (SortInfo) aSortList.get(j);
                String sortName = aaSort.getName();
                // Cached runtimes use the column alias map here too, so each sort name must be
                // present in it.
                if (ri.cached) {
                    Object obj1 = ri.columnAliasMap.get(sortName);
                    sortName = obj1.toString();
                }
                JetRptSort aSort = new JetRptSort(
                        sortName, aaSort.isAsc());
                aSort.setDisable(aaSort.isDisable());
                sortNode.add(aSort);
            }
            ds.add(sortNode);
        }
    }

    /**
     * Drops the folder names, the referred lists and the permission tables. Scalar settings such
     * as folderPath and reportName keep their values.
     */
    void clear() {
        folderNames = null;
        referUsers = null;
        referRoles = null;
        userPermissions.clear();
        rolePermissions.clear();
    }

    /**
     * Applies one dialog change: "hd" picks the setting and "val" or "ty" carry the value, and
     * each key is removed from param as it is read. Returns the "hd" code so the caller knows what
     * changed. A missing or non-numeric "hd" or "val" makes parseInt throw.
     */
    int applyParameter(RptRuntimeInfo ri, Hashtable param, ResourceManager rm)
            throws NoPrivilegeException, UnknownResource {

        // "hd" selects which setting is changed
        int aType = Integer.parseInt((String) param.remove("hd"));
        switch (aType) {
            case 0:
                saveMode = Integer.parseInt((String) param.remove("val"));
                // Mode 0 targets the user's folder under "/USERFOLDERPATH", 1 the root and 2 the
                // original folder. Mode 3 keeps the current folderPath.
                switch (saveMode) {
                    case 0:
                        folderPath = "/USERFOLDERPATH" + "/"
                                + ri.getUserInfo().userId;
                        break;
                    case 1:
                        folderPath = "/";
                        break;
                    case 2:
                        folderPath = originalFolderPath;
                        break;
                }
                // After a folder change the folder choices, folderIndex and writable are
                // recomputed. An existing report is then looked for only in a writable folder.
                loadFolders(ri.getUserInfo().userId, rm);
                pathExists = false;
                if (writable) {
                    String path;
                    if (folderPath.equals("/")) {
                        path = folderPath + reportName;
                    } else {
                        path = folderPath + "/" + reportName;
                    }
                    if (resourceExists(rm, ri.getUserInfo().userId, path)) {
                        pathExists = true;
                    }
                }
                break;
            case 1:
                folderIndex = Integer.parseInt((String) param.remove("val"));
                // The folder path comes from the list built by loadFolders. The mode follows the
                // display name, and any other path counts as the original folder only when it
                // equals originalFolderPath.
                folderPath = folderPaths[folderIndex];
                if (folderNames[folderIndex].equals("My Reports")) {
                    saveMode = MODE_MY_REPORTS;
                } else if (folderNames[folderIndex].equals("Public Reports")) {
                    saveMode = MODE_PUBLIC_REPORTS;
                } else if (folderPath.equals(originalFolderPath)) {
                    saveMode = MODE_ORIGINAL_FOLDER;
                } else {
                    saveMode = MODE_OTHER_FOLDER;
                }
                loadFolders(ri.getUserInfo().userId, rm);
                pathExists = false;
                if (writable) {
                    String path;
                    if (folderPath.equals("/")) {
                        path = folderPath + reportName;
                    } else {
                        path = folderPath + "/" + reportName;
                    }
                    if (resourceExists(rm, ri.getUserInfo().userId, path)) {
                        pathExists = true;
                    }
                }
                break;
            case 2:
                // A new name is checked for existence in the current folder only when it is
                // non-empty. Otherwise nameValid is false and pathExists stays false.
                reportName = (String) param.remove("val");
                nameValid = true;
                if (reportName == null || reportName.length() == 0) {
                    nameValid = false;
                }
                pathExists = false;
                if (nameValid) {
                    String path;
                    if (folderPath.equals("/")) {
                        path = folderPath + reportName;
                    } else {
                        path = folderPath + "/" + reportName;
                    }
                    if (resourceExists(rm, ri.getUserInfo().userId, path)) {
                        pathExists = true;
                    }
                }
                break;
            case 3:
                // A "val" of 0 turns archiving on and 1 turns it off. Other values leave it
                // unchanged.
                switch (Integer.parseInt((String) param.remove("val"))) {
                    case 0:
                        archiveNewVersion = true;
                        break;
                    case 1:
                        archiveNewVersion = false;
                        break;
                }
                break;
            case 4:
                maxVersionAmount = Integer.parseInt((String) param.remove("val"));
                break;
            case 5:
                selectedUserIndex = Integer.parseInt((String) param.remove("val"));
                break;
            case 6:
                // Codes 6 to 12 set one flag of the selected user's Permission. The flag is true
                // only when "ty" equals "true".
                getSelectedUserPermission().visible = param.remove(
                        "ty").equals("true");
                break;
            case 7:
                getSelectedUserPermission().read = param.remove(
                        "ty").equals("true");
                break;
            case 8:
                getSelectedUserPermission().write = param.remove(
                        "ty").equals("true");
                break;
            case 9:
                getSelectedUserPermission().delete = param.remove(
                        "ty").equals("true");
                break;
            case 10:
                getSelectedUserPermission().execute = param.remove(
                        "ty").equals("true");
                break;
            case 11:
                getSelectedUserPermission().schedule = param.remove(
                        "ty").equals("true");
                break;
            case 12:
                getSelectedUserPermission().grant = param.remove(
                        "ty").equals("true");
                break;
            case 13:
                selectedRoleIndex = Integer.parseInt((String) param.remove("val"));
                break;
            case 14:
                // Codes 14 to 20 do the same for the selected role's Permission.
                getSelectedRolePermission().visible = param.remove(
                        "ty").equals("true");
                break;
            case 15:
                getSelectedRolePermission().read = param.remove(
                        "ty").equals("true");
                break;
            case 16:
                getSelectedRolePermission().write = param.remove(
                        "ty").equals("true");
                break;
            case 17:
                getSelectedRolePermission().delete = param.remove(
                        "ty").equals("true");
                break;
            case 18:
                getSelectedRolePermission().execute = param.remove(
                        "ty").equals("true");
                break;
            case 19:
                getSelectedRolePermission().schedule = param.remove(
                        "ty").equals("true");
                break;
            case 20:
                getSelectedRolePermission().grant = param.remove(
                        "ty").equals("true");
                break;
            case 22:
                description = (String) param.remove("val");
                break;
            case 23:
                // Code 23 flips allowDelete rather than setting it from a parameter.
                allowDelete = !allowDelete;
                break;
        }

        return aType;
    }

    /**
     * Always saves back into the folder of the current report path, under its name, or a new
     * report's own name. Stored save options are ignored, so the sort and filter properties decide
     * what is kept.
     */
    String saveNew(RptRuntimeInfo ri, String user, MemoryManager mm)
            throws IOException, WriteFailureException {
        String rm = null;
        // Stored save options are switched off, so saveSortCriteria and saveFilterCriteria fall
        // back to the features.
        ri.useSaveOptions = false;
        folderPath = ri.htmlInfo.groupKey.substring(0, ri.htmlInfo.groupKey.lastIndexOf('/'));
        saveMode = MODE_ORIGINAL_FOLDER;
        // The name is the new report's instance name or the last segment of groupKey. A groupKey
        // of "/reports/Sales.cls" gives folder "/reports" and name "Sales.cls".
        reportName = ri.isNewReport() ? ((JetRptGroupPanel) ri.getFirstEditor().getReport()).getInstName()
                : ri.htmlInfo.groupKey.substring(ri.htmlInfo.groupKey.lastIndexOf('/') + 1);
        rm = save(ri, user, mm);
        return rm;
    }
}
