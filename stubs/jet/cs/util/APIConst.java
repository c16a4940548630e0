/*
 * Stand-in for the report server's API names: request parameters and the attributes of a
 * resource being deployed.
 */
package jet.cs.util;

public class APIConst
{
	/** Request parameters: the catalog and report to run, and the style group to show it in. */
	public static final String TAG_CATALOG = "jrs.catalog";
	public static final String TAG_REPORT = "jrs.report";
	public static final String TAG_STYLE_GROUP = "jrs.style_group";

	/** Request parameters of a run's time limit: minutes, whether to mail when over, where, and whether to stop it. */
	public static final String TAG_TASK_DURATION = "jrs.task_duration";
	public static final String TAG_NOTIFY_DURATION = "jrs.notify_duration";
	public static final String TAG_NOTIFY_MAIL = "jrs.notify_mail";
	public static final String TAG_AUTO_CANCEL_TASK = "jrs.auto_cancel_task";

	/** Attributes of a resource being deployed (ResourceManager.addResource). */
	public static final String TAG_DEPLOY_FROM_FILE = "jrs.deploy_from_file";
	public static final String TAG_NODE_TYPE = "jrs.node_type";
	public static final String TAG_NODE_NAME = "jrs.node_name";
	public static final String TAG_NODE_DESC = "jrs.node_desc";
	public static final String TAG_DEFINE_PERMISSION = "jrs.define_permission";

	/** The privilege of deploying reports. */
	public static final String PRIVILEGE_DEPLOY_REPORT = "deploy_report";
}
