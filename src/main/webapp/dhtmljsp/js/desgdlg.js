// Loaded by the report pages for the design dialogs, which these pages do not open.
