JetC	65549
O	jet.report.ide.style.RootStyle	Standard
P	jet.controls.JetString	styleClassType	jet.report.JetRptReportPanel
P	jet.controls.JetEnumeration	styleStatues	Increasable
P	jet.controls.JetString	styleTitle	Report
P	jet.controls.JetString	description	\N
P	jet.report.ide.style.JetStyleStringList	styleGroupName	\N
P	jet.controls.JetString	attachedObj	\N
P	jet.controls.JetEnumeration	attachedBorder	Top
P	jet.controls.JetEnumeration	IncreaseOrientation	Horizontal
P	jet.controls.JetUnitNumber	increaseInterval	600
P	jet.controls.JetBoolean	lineSwap	false
P	jet.controls.JetBoolean	canDup	true
P	jet.controls.JetStringList	Layout	Standard
O	jet.report.ide.style.Style	DataSource
P	jet.controls.JetString	styleClassType	jet.report.JetRptDataSource
P	jet.controls.JetEnumeration	styleStatues	Increasable
P	jet.controls.JetString	styleTitle	DataSource
P	jet.controls.JetString	description	\N
P	jet.report.ide.style.JetStyleStringList	styleGroupName	\N
P	jet.controls.JetString	attachedObj	\N
P	jet.controls.JetEnumeration	attachedBorder	Top
P	jet.controls.JetEnumeration	IncreaseOrientation	Horizontal
P	jet.controls.JetUnitNumber	increaseInterval	600
P	jet.controls.JetBoolean	lineSwap	false
P	jet.controls.JetBoolean	canDup	true
E
O	jet.report.ide.style.ContainerStyle	ReportHeader
P	jet.controls.JetString	styleClassType	jet.report.JetRptReportHeaderPanel
P	jet.controls.JetEnumeration	styleStatues	Increasable
P	jet.controls.JetString	styleTitle	ReportHeaderPanel1
P	jet.controls.JetString	description	\N
P	jet.report.ide.style.JetStyleStringList	styleGroupName	\N
P	jet.controls.JetString	attachedObj	\N
P	jet.controls.JetEnumeration	attachedBorder	Top
P	jet.controls.JetEnumeration	IncreaseOrientation	Horizontal
P	jet.controls.JetUnitNumber	increaseInterval	600
P	jet.controls.JetBoolean	lineSwap	false
P	jet.controls.JetBoolean	canDup	true
P	jet.controls.JetString	Width	43200
P	jet.controls.JetString	Height	2400
O	jet.report.ide.style.Style	Title
P	jet.controls.JetString	styleClassType	jet.report.JetRptTextField
P	jet.controls.JetEnumeration	styleStatues	Fixed
P	jet.controls.JetString	styleTitle	Title
P	jet.controls.JetString	description	\N
P	jet.report.ide.style.JetStyleStringList	styleGroupName	\N
P	jet.controls.JetString	attachedObj	\N
P	jet.controls.JetEnumeration	attachedBorder	Top
P	jet.controls.JetEnumeration	IncreaseOrientation	Horizontal
P	jet.controls.JetUnitNumber	increaseInterval	600
P	jet.controls.JetBoolean	lineSwap	false
P	jet.controls.JetBoolean	canDup	true
P	jet.controls.JetString	X	600
P	jet.controls.JetString	Y	300
P	jet.controls.JetString	Width	18000
P	jet.controls.JetString	Height	1500
P	jet.controls.JetString	Text	Report
P	jet.controls.JetString	Bold	true
E
E
O	jet.report.ide.style.ContainerStyle	Page
P	jet.controls.JetString	styleClassType	jet.report.JetRptPagePanel
P	jet.controls.JetEnumeration	styleStatues	Increasable
P	jet.controls.JetString	styleTitle	PagePanel1
P	jet.controls.JetString	description	\N
P	jet.report.ide.style.JetStyleStringList	styleGroupName	\N
P	jet.controls.JetString	attachedObj	\N
P	jet.controls.JetEnumeration	attachedBorder	Top
P	jet.controls.JetEnumeration	IncreaseOrientation	Horizontal
P	jet.controls.JetUnitNumber	increaseInterval	600
P	jet.controls.JetBoolean	lineSwap	false
P	jet.controls.JetBoolean	canDup	true
O	jet.report.ide.style.ContainerStyle	PageHeader
P	jet.controls.JetString	styleClassType	jet.report.JetRptPageHeaderPanel
P	jet.controls.JetEnumeration	styleStatues	Increasable
P	jet.controls.JetString	styleTitle	PageHeaderPanel1
P	jet.controls.JetString	description	\N
P	jet.report.ide.style.JetStyleStringList	styleGroupName	\N
P	jet.controls.JetString	attachedObj	\N
P	jet.controls.JetEnumeration	attachedBorder	Top
P	jet.controls.JetEnumeration	IncreaseOrientation	Horizontal
P	jet.controls.JetUnitNumber	increaseInterval	600
P	jet.controls.JetBoolean	lineSwap	false
P	jet.controls.JetBoolean	canDup	true
P	jet.controls.JetString	Width	43200
P	jet.controls.JetString	Height	1440
O	jet.report.ide.style.Style	ColumnLabel
P	jet.controls.JetString	styleClassType	jet.report.JetRptTextField
P	jet.controls.JetEnumeration	styleStatues	Increasable
P	jet.controls.JetString	styleTitle	ColumnLabel
P	jet.controls.JetString	description	\N
P	jet.report.ide.style.JetStyleStringList	styleGroupName	\N
P	jet.controls.JetString	attachedObj	DetailField
P	jet.controls.JetEnumeration	attachedBorder	Top
P	jet.controls.JetEnumeration	IncreaseOrientation	Horizontal
P	jet.controls.JetUnitNumber	increaseInterval	600
P	jet.controls.JetBoolean	lineSwap	false
P	jet.controls.JetBoolean	canDup	true
P	jet.controls.JetString	X	600
P	jet.controls.JetString	Y	120
P	jet.controls.JetString	Width	4800
P	jet.controls.JetString	Height	1200
P	jet.controls.JetString	Text	Label
P	jet.controls.JetString	Bold	true
E
E
O	jet.report.ide.style.ContainerStyle	Group
P	jet.controls.JetString	styleClassType	jet.report.JetRptGroupPanel
P	jet.controls.JetEnumeration	styleStatues	Increasable
P	jet.controls.JetString	styleTitle	GroupPanel1
P	jet.controls.JetString	description	\N
P	jet.report.ide.style.JetStyleStringList	styleGroupName	\N
P	jet.controls.JetString	attachedObj	\N
P	jet.controls.JetEnumeration	attachedBorder	Top
P	jet.controls.JetEnumeration	IncreaseOrientation	Horizontal
P	jet.controls.JetUnitNumber	increaseInterval	600
P	jet.controls.JetBoolean	lineSwap	false
P	jet.controls.JetBoolean	canDup	true
O	jet.report.ide.style.ContainerStyle	GroupHeader
P	jet.controls.JetString	styleClassType	jet.report.JetRptGroupHeaderPanel
P	jet.controls.JetEnumeration	styleStatues	Increasable
P	jet.controls.JetString	styleTitle	GroupHeaderPanel1
P	jet.controls.JetString	description	\N
P	jet.report.ide.style.JetStyleStringList	styleGroupName	\N
P	jet.controls.JetString	attachedObj	\N
P	jet.controls.JetEnumeration	attachedBorder	Top
P	jet.controls.JetEnumeration	IncreaseOrientation	Horizontal
P	jet.controls.JetUnitNumber	increaseInterval	600
P	jet.controls.JetBoolean	lineSwap	false
P	jet.controls.JetBoolean	canDup	true
P	jet.controls.JetString	Width	43200
P	jet.controls.JetString	Height	1440
O	jet.report.ide.style.Style	GroupLabel
P	jet.controls.JetString	styleClassType	jet.report.JetRptTextField
P	jet.controls.JetEnumeration	styleStatues	Fixed
P	jet.controls.JetString	styleTitle	GroupLabel
P	jet.controls.JetString	description	\N
P	jet.report.ide.style.JetStyleStringList	styleGroupName	\N
P	jet.controls.JetString	attachedObj	GroupName
P	jet.controls.JetEnumeration	attachedBorder	Top
P	jet.controls.JetEnumeration	IncreaseOrientation	Horizontal
P	jet.controls.JetUnitNumber	increaseInterval	600
P	jet.controls.JetBoolean	lineSwap	false
P	jet.controls.JetBoolean	canDup	true
P	jet.controls.JetString	X	600
P	jet.controls.JetString	Y	120
P	jet.controls.JetString	Width	3600
P	jet.controls.JetString	Height	1200
P	jet.controls.JetString	Text	Group
P	jet.controls.JetString	Bold	true
E
O	jet.report.ide.style.Style	GroupName
P	jet.controls.JetString	styleClassType	jet.report.JetRptSystemField
P	jet.controls.JetEnumeration	styleStatues	Fixed
P	jet.controls.JetString	styleTitle	GroupName
P	jet.controls.JetString	description	\N
P	jet.report.ide.style.JetStyleStringList	styleGroupName	\N
P	jet.controls.JetString	attachedObj	\N
P	jet.controls.JetEnumeration	attachedBorder	Top
P	jet.controls.JetEnumeration	IncreaseOrientation	Horizontal
P	jet.controls.JetUnitNumber	increaseInterval	600
P	jet.controls.JetBoolean	lineSwap	false
P	jet.controls.JetBoolean	canDup	true
P	jet.controls.JetString	X	4800
P	jet.controls.JetString	Y	120
P	jet.controls.JetString	Width	4800
P	jet.controls.JetString	Height	1200
P	jet.controls.JetString	FieldType	GroupName
E
E
O	jet.report.ide.style.ContainerStyle	Detail
P	jet.controls.JetString	styleClassType	jet.report.JetRptDetailPanel
P	jet.controls.JetEnumeration	styleStatues	Increasable
P	jet.controls.JetString	styleTitle	DetailPanel1
P	jet.controls.JetString	description	\N
P	jet.report.ide.style.JetStyleStringList	styleGroupName	\N
P	jet.controls.JetString	attachedObj	\N
P	jet.controls.JetEnumeration	attachedBorder	Top
P	jet.controls.JetEnumeration	IncreaseOrientation	Horizontal
P	jet.controls.JetUnitNumber	increaseInterval	600
P	jet.controls.JetBoolean	lineSwap	false
P	jet.controls.JetBoolean	canDup	true
P	jet.controls.JetString	Width	43200
P	jet.controls.JetString	Height	1440
O	jet.report.ide.style.Style	DetailField
P	jet.controls.JetString	styleClassType	jet.report.JetRptDBField
P	jet.controls.JetEnumeration	styleStatues	Increasable
P	jet.controls.JetString	styleTitle	Detail
P	jet.controls.JetString	description	\N
P	jet.report.ide.style.JetStyleStringList	styleGroupName	\N
P	jet.controls.JetString	attachedObj	\N
P	jet.controls.JetEnumeration	attachedBorder	Top
P	jet.controls.JetEnumeration	IncreaseOrientation	Horizontal
P	jet.controls.JetUnitNumber	increaseInterval	600
P	jet.controls.JetBoolean	lineSwap	false
P	jet.controls.JetBoolean	canDup	true
P	jet.controls.JetString	X	600
P	jet.controls.JetString	Y	120
P	jet.controls.JetString	Width	4800
P	jet.controls.JetString	Height	1200
P	jet.controls.JetString	~~IsSum	false
E
E
O	jet.report.ide.style.ContainerStyle	GroupFooter
P	jet.controls.JetString	styleClassType	jet.report.JetRptGroupFooterPanel
P	jet.controls.JetEnumeration	styleStatues	Increasable
P	jet.controls.JetString	styleTitle	GroupFooterPanel1
P	jet.controls.JetString	description	\N
P	jet.report.ide.style.JetStyleStringList	styleGroupName	\N
P	jet.controls.JetString	attachedObj	\N
P	jet.controls.JetEnumeration	attachedBorder	Top
P	jet.controls.JetEnumeration	IncreaseOrientation	Horizontal
P	jet.controls.JetUnitNumber	increaseInterval	600
P	jet.controls.JetBoolean	lineSwap	false
P	jet.controls.JetBoolean	canDup	true
P	jet.controls.JetString	Width	43200
P	jet.controls.JetString	Height	1440
O	jet.report.ide.style.Style	GroupSum
P	jet.controls.JetString	styleClassType	jet.report.JetRptDBField
P	jet.controls.JetEnumeration	styleStatues	Fixed
P	jet.controls.JetString	styleTitle	GrandTotal
P	jet.controls.JetString	description	\N
P	jet.report.ide.style.JetStyleStringList	styleGroupName	\N
P	jet.controls.JetString	attachedObj	DetailField
P	jet.controls.JetEnumeration	attachedBorder	Bottom
P	jet.controls.JetEnumeration	IncreaseOrientation	Horizontal
P	jet.controls.JetUnitNumber	increaseInterval	600
P	jet.controls.JetBoolean	lineSwap	false
P	jet.controls.JetBoolean	canDup	true
P	jet.controls.JetString	X	600
P	jet.controls.JetString	Y	120
P	jet.controls.JetString	Width	4800
P	jet.controls.JetString	Height	1200
P	jet.controls.JetString	Bold	true
P	jet.controls.JetString	~~IsSum	true
E
E
E
O	jet.report.ide.style.ContainerStyle	PageFooter
P	jet.controls.JetString	styleClassType	jet.report.JetRptPageFooterPanel
P	jet.controls.JetEnumeration	styleStatues	Increasable
P	jet.controls.JetString	styleTitle	PageFooterPanel1
P	jet.controls.JetString	description	\N
P	jet.report.ide.style.JetStyleStringList	styleGroupName	\N
P	jet.controls.JetString	attachedObj	\N
P	jet.controls.JetEnumeration	attachedBorder	Top
P	jet.controls.JetEnumeration	IncreaseOrientation	Horizontal
P	jet.controls.JetUnitNumber	increaseInterval	600
P	jet.controls.JetBoolean	lineSwap	false
P	jet.controls.JetBoolean	canDup	true
P	jet.controls.JetString	Width	43200
P	jet.controls.JetString	Height	1440
O	jet.report.ide.style.Style	PageNumber
P	jet.controls.JetString	styleClassType	jet.report.JetRptSystemField
P	jet.controls.JetEnumeration	styleStatues	Fixed
P	jet.controls.JetString	styleTitle	PageNumber
P	jet.controls.JetString	description	\N
P	jet.report.ide.style.JetStyleStringList	styleGroupName	\N
P	jet.controls.JetString	attachedObj	\N
P	jet.controls.JetEnumeration	attachedBorder	Top
P	jet.controls.JetEnumeration	IncreaseOrientation	Horizontal
P	jet.controls.JetUnitNumber	increaseInterval	600
P	jet.controls.JetBoolean	lineSwap	false
P	jet.controls.JetBoolean	canDup	true
P	jet.controls.JetString	X	600
P	jet.controls.JetString	Y	120
P	jet.controls.JetString	Width	6000
P	jet.controls.JetString	Height	1200
P	jet.controls.JetString	FieldType	PageNumber
E
E
E
O	jet.report.ide.style.ContainerStyle	ReportFooter
P	jet.controls.JetString	styleClassType	jet.report.JetRptReportFooterPanel
P	jet.controls.JetEnumeration	styleStatues	Increasable
P	jet.controls.JetString	styleTitle	ReportFooterPanel1
P	jet.controls.JetString	description	\N
P	jet.report.ide.style.JetStyleStringList	styleGroupName	\N
P	jet.controls.JetString	attachedObj	\N
P	jet.controls.JetEnumeration	attachedBorder	Top
P	jet.controls.JetEnumeration	IncreaseOrientation	Horizontal
P	jet.controls.JetUnitNumber	increaseInterval	600
P	jet.controls.JetBoolean	lineSwap	false
P	jet.controls.JetBoolean	canDup	true
P	jet.controls.JetString	Width	43200
P	jet.controls.JetString	Height	1800
O	jet.report.ide.style.Style	ReportSum
P	jet.controls.JetString	styleClassType	jet.report.JetRptDBField
P	jet.controls.JetEnumeration	styleStatues	Fixed
P	jet.controls.JetString	styleTitle	GrandTotal
P	jet.controls.JetString	description	\N
P	jet.report.ide.style.JetStyleStringList	styleGroupName	\N
P	jet.controls.JetString	attachedObj	DetailField
P	jet.controls.JetEnumeration	attachedBorder	Bottom
P	jet.controls.JetEnumeration	IncreaseOrientation	Horizontal
P	jet.controls.JetUnitNumber	increaseInterval	600
P	jet.controls.JetBoolean	lineSwap	false
P	jet.controls.JetBoolean	canDup	true
P	jet.controls.JetString	X	600
P	jet.controls.JetString	Y	300
P	jet.controls.JetString	Width	4800
P	jet.controls.JetString	Height	1200
P	jet.controls.JetString	Bold	true
P	jet.controls.JetString	~~IsSum	true
E
E
E
