// Loaded by the report pages for dragging report objects, which these pages do not do.
